/*
 * Does the same job as the plain new-item binding but for item_new_item_spinner, whose entry field
 * is a SpinnerEditText from the app's view package rather than a TextInputEditText. The root
 * LinearLayout, remove button, drag image and text input layout are resolved in bind and stored in
 * final fields. Both inflate overloads end in bind. The child ids have the same names as in
 * item_new_item, so the same R.id constants are used for both layouts.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import pl.alvenex.R;
import pl.alvenex.view.SpinnerEditText;

/**
 * A view binding class for the layout file R.layout.item_new_item_spinner.
 */
public final class ItemNewItemSpinnerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton buttonItemRemove;

  @NonNull
  public final ImageView drag;

  /**
   * Typed as SpinnerEditText, so the view with this id in the layout must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SpinnerEditText textInputEditTextItem;

  @NonNull
  public final TextInputLayout textInputLayoutItem;

  public ItemNewItemSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton buttonItemRemove, @NonNull ImageView drag,
      @NonNull SpinnerEditText textInputEditTextItem,
      @NonNull TextInputLayout textInputLayoutItem) {
    this.rootView = rootView;
    this.buttonItemRemove = buttonItemRemove;
    this.drag = drag;
    this.textInputEditTextItem = textInputEditTextItem;
    this.textInputLayoutItem = textInputLayoutItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; addView below runs only when attachToParent
    // is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_item_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewItemSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // Checks run remove button, drag, edit field, then layout; the first null leaves the block
    // with id still set to that view, and the code after the block turns it into an exception.
    missingId: {
      id = R.id.buttonItemRemove;
      FloatingActionButton buttonItemRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemRemove == null) {
        break missingId;
      }

      id = R.id.drag;
      ImageView drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.textInputEditTextItem;
      SpinnerEditText textInputEditTextItem = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextItem == null) {
        break missingId;
      }

      id = R.id.textInputLayoutItem;
      TextInputLayout textInputLayoutItem = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutItem == null) {
        break missingId;
      }

      return new ItemNewItemSpinnerBinding((LinearLayout) rootView, buttonItemRemove, drag,
          textInputEditTextItem, textInputLayoutItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
