/*
 * Binds the dialog_input_text_view layout: a RelativeLayout root holding a TextInputLayout and a
 * TextInputEditText. inflate builds the tree and defers to bind. bind fails fast on the first
 * missing child and otherwise returns an object whose final fields point at the root and both
 * inputs.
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

public final class DialogInputTextViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText editTextNameInput;

  @NonNull
  public final TextInputLayout textInputLayout;

  public DialogInputTextViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText editTextNameInput, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.editTextNameInput = editTextNameInput;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, and the parent, when given, only shapes layout
    // parameters. The addView below attaches only when asked, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputTextViewBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // The edit text is looked up before its layout, so if both are missing the error names
      // editTextNameInput.
      id = R.id.editTextNameInput;
      TextInputEditText editTextNameInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextNameInput == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new DialogInputTextViewBinding((RelativeLayout) rootView, editTextNameInput,
          textInputLayout);
    }
    // getResourceName converts the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
