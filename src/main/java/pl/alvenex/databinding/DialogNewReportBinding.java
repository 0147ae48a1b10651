/*
 * Binds the dialog_new_report layout: a RelativeLayout root holding a name field, a
 * SpinnerEditText and two TextInputLayouts, one of them textInputLayoutItemType. Both inflate
 * overloads inflate and then call bind, which requires all four children. The first missing one
 * ends binding with an exception. Otherwise the caller gets the root and the four children as
 * final fields.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.alvenex.R;
import pl.alvenex.view.SpinnerEditText;

public final class DialogNewReportBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText editTextNameInput;

  @NonNull
  public final SpinnerEditText spinnerReportElements;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayoutItemType;

  public DialogNewReportBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText editTextNameInput,
      @NonNull SpinnerEditText spinnerReportElements, @NonNull TextInputLayout textInputLayout,
      @NonNull TextInputLayout textInputLayoutItemType) {
    this.rootView = rootView;
    this.editTextNameInput = editTextNameInput;
    this.spinnerReportElements = spinnerReportElements;
    this.textInputLayout = textInputLayout;
    this.textInputLayoutItemType = textInputLayoutItemType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attachToRoot makes inflate return this layout's root, which bind needs. Attaching
    // to the parent is left to the addView below, which throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.dialog_new_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewReportBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id appears in the error when several views are
      // missing. The earliest one is named, starting with editTextNameInput.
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

      id = R.id.textInputLayoutItemType;
      TextInputLayout textInputLayoutItemType = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutItemType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new DialogNewReportBinding((RelativeLayout) rootView, editTextNameInput,
          spinnerReportElements, textInputLayout, textInputLayoutItemType);
    }
    // If only textInputLayoutItemType is missing, id holds R.id.textInputLayoutItemType here, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
