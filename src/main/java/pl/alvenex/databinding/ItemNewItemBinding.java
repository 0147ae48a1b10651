/*
 * Wraps the item_new_item view tree in an object with typed final references to its LinearLayout
 * root and four children: a remove button, a drag image, a text input layout and the edit text
 * inside it. Both inflate overloads build the tree and then hand it to bind. bind can also be
 * called on a tree the caller already has. Each child is looked up once in bind, so later code
 * reads the fields instead of searching the hierarchy again.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.alvenex.R;

/**
 * A view binding class for the layout file R.layout.item_new_item.
 */
public final class ItemNewItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton buttonItemRemove;

  @NonNull
  public final ImageView drag;

  @NonNull
  public final TextInputEditText textInputEditTextItem;

  @NonNull
  public final TextInputLayout textInputLayoutItem;

  public ItemNewItemBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton buttonItemRemove, @NonNull ImageView drag,
      @NonNull TextInputEditText textInputEditTextItem,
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
  public static ItemNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for, so the
    // root's layout attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the flag below decides whether to attach; if that flag is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so the first missing child breaks out with its own
    // id: if the remove button exists but drag does not, id is R.id.drag when the block is left.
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
      TextInputEditText textInputEditTextItem = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextItem == null) {
        break missingId;
      }

      id = R.id.textInputLayoutItem;
      TextInputLayout textInputLayoutItem = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutItem == null) {
        break missingId;
      }

      return new ItemNewItemBinding((LinearLayout) rootView, buttonItemRemove, drag,
          textInputEditTextItem, textInputLayoutItem);
    }
    // Reports the resource name of that first missing id instead of returning a binding with a
    // null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
