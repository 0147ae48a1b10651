/*
 * Binds the activity_test_config layout: a ConstraintLayout root holding one MaterialButton, six
 * TextInputEditText fields and one TextInputLayout. Inflation always passes false to the inflater
 * and attaches afterwards only on request. Every path ends in bind, which looks up the eight
 * children in a fixed order and either builds the object or throws, naming the first missing id.
 * The fields are public and final, so the object is a fixed set of references into one view
 * hierarchy.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.alvenex.R;

public final class ActivityTestConfigBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final TextInputEditText editText1;

  @NonNull
  public final TextInputEditText editText2;

  @NonNull
  public final TextInputEditText editTextA;

  @NonNull
  public final TextInputEditText editTextB;

  @NonNull
  public final TextInputEditText editTextC;

  @NonNull
  public final TextInputEditText editTextD;

  @NonNull
  public final TextInputLayout textInputLayout11;

  public ActivityTestConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSave, @NonNull TextInputEditText editText1,
      @NonNull TextInputEditText editText2, @NonNull TextInputEditText editTextA,
      @NonNull TextInputEditText editTextB, @NonNull TextInputEditText editTextC,
      @NonNull TextInputEditText editTextD, @NonNull TextInputLayout textInputLayout11) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editTextA = editTextA;
    this.editTextB = editTextB;
    this.editTextC = editTextC;
    this.editTextD = editTextD;
    this.textInputLayout11 = textInputLayout11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent. attachToParent false keeps that null from reaching addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params for the root, while the
    // inflater still returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_test_config, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestConfigBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups stop at the first null. If editTextB and textInputLayout11 were both absent, id
    // would hold editTextB's value when the block exits.
    missingId: {
      id = R.id.buttonSave;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.editText1;
      // The unchecked generic result is cast to TextInputEditText on assignment. A view of another
      // type at this id therefore throws ClassCastException instead of breaking out of the block.
      TextInputEditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      TextInputEditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.editTextA;
      TextInputEditText editTextA = ViewBindings.findChildViewById(rootView, id);
      if (editTextA == null) {
        break missingId;
      }

      id = R.id.editTextB;
      TextInputEditText editTextB = ViewBindings.findChildViewById(rootView, id);
      if (editTextB == null) {
        break missingId;
      }

      id = R.id.editTextC;
      TextInputEditText editTextC = ViewBindings.findChildViewById(rootView, id);
      if (editTextC == null) {
        break missingId;
      }

      id = R.id.editTextD;
      TextInputEditText editTextD = ViewBindings.findChildViewById(rootView, id);
      if (editTextD == null) {
        break missingId;
      }

      id = R.id.textInputLayout11;
      TextInputLayout textInputLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout11 == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top-level view is not a
      // ConstraintLayout.
      return new ActivityTestConfigBinding((ConstraintLayout) rootView, buttonSave, editText1,
          editText2, editTextA, editTextB, editTextC, editTextD, textInputLayout11);
    }
    // getResourceName turns the remaining id into a name for the message, for example one ending
    // in id/editTextB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
