/*
 * Binds the dialog_spinner_search layout, whose root is a LinearLayout, to final fields for a
 * button, two text inputs with their layouts, a FrameLayout and a ListView. inflate creates the
 * layout and delegates to bind. bind finds the seven children in a fixed order and stops at the
 * first one missing, throwing with its resource name. Otherwise it casts the root to LinearLayout
 * and calls the constructor. Code using linearOther gets FrameLayout methods, since that is the
 * type both the lookup and the constructor require.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.alvenex.R;

public final class DialogSpinnerSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonSet;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputEditText editTextOther;

  /**
   * Holds a FrameLayout; bind assigns the view found under R.id.linearOther to this type.
   */
  @NonNull
  public final FrameLayout linearOther;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextInputLayout textInputLayout3;

  public DialogSpinnerSearchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonSet, @NonNull TextInputEditText editText,
      @NonNull TextInputEditText editTextOther, @NonNull FrameLayout linearOther,
      @NonNull ListView listView, @NonNull TextInputLayout textInputLayout2,
      @NonNull TextInputLayout textInputLayout3) {
    this.rootView = rootView;
    this.buttonSet = buttonSet;
    this.editText = editText;
    this.editTextOther = editTextOther;
    this.linearOther = linearOther;
    this.listView = listView;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout3 = textInputLayout3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpinnerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpinnerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attachToParent is handled separately below.
    View root = inflater.inflate(R.layout.dialog_spinner_search, parent, false);
    // A true flag with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpinnerSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonSet;
      MaterialButton buttonSet = ViewBindings.findChildViewById(rootView, id);
      if (buttonSet == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextOther;
      TextInputEditText editTextOther = ViewBindings.findChildViewById(rootView, id);
      if (editTextOther == null) {
        break missingId;
      }

      id = R.id.linearOther;
      // findChildViewById is generic, so if the view with this id has some other type, the
      // assignment throws ClassCastException instead of reaching the null check.
      FrameLayout linearOther = ViewBindings.findChildViewById(rootView, id);
      if (linearOther == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      // Casts the root last, so a root that is not a LinearLayout fails with ClassCastException
      // only after all seven children were found.
      return new DialogSpinnerSearchBinding((LinearLayout) rootView, buttonSet, editText,
          editTextOther, linearOther, listView, textInputLayout2, textInputLayout3);
    }
    // id holds the first id whose lookup returned null, for example R.id.listView when buttonSet
    // through linearOther were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
