/*
 * Binds the dialog_new_points_pack layout: a LinearLayout root with a name field, a
 * SpinnerEditText and two TextInputLayouts. Either inflate overload inflates the layout and runs
 * bind. bind resolves the four children in order and throws on the first missing one. Otherwise it
 * keeps the root and the children in final fields for the caller.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.alvenex.R;
import pl.alvenex.view.SpinnerEditText;

public final class DialogNewPointsPackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTextNameInput;

  @NonNull
  public final SpinnerEditText spinnerReportElements;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout2;

  public DialogNewPointsPackBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTextNameInput,
      @NonNull SpinnerEditText spinnerReportElements, @NonNull TextInputLayout textInputLayout,
      @NonNull TextInputLayout textInputLayout2) {
    this.rootView = rootView;
    this.editTextNameInput = editTextNameInput;
    this.spinnerReportElements = spinnerReportElements;
    this.textInputLayout = textInputLayout;
    this.textInputLayout2 = textInputLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewPointsPackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewPointsPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; addView does it only when attachToParent is true. In that
    // case parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_new_points_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewPointsPackBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.editTextNameInput;
      TextInputEditText editTextNameInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextNameInput == null) {
        break missingId;
      }

      id = R.id.spinnerReportElements;
      SpinnerEditText spinnerReportElements = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReportElements == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Checked last, so textInputLayout2 is named in the error only when the three earlier views
      // were all found.
      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      // A ClassCastException results here if rootView is not a LinearLayout, even though every
      // child was found.
      return new DialogNewPointsPackBinding((LinearLayout) rootView, editTextNameInput,
          spinnerReportElements, textInputLayout, textInputLayout2);
    }
    // For example, if spinnerReportElements is missing, id was last set to
    // R.id.spinnerReportElements. The lookups after it never run, so the message names only that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
