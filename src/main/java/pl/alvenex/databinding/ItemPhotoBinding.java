/*
 * Binds the item_photo tree, whose root is a MaterialCardView, and exposes an edit text with its
 * text input layout, a delete button and an image view. Unlike the other child fields, container
 * is not searched for: bind takes the root itself, so container and rootView refer to the same
 * card. The inflate overloads create the tree and pass it to bind, which throws if any searched
 * child is absent.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.alvenex.R;

/**
 * A view binding class for the layout file R.layout.item_photo.
 */
public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Same object as rootView; code may use either name.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final MaterialButton imageButtonGalleryDelete;

  @NonNull
  public final ImageView imageViewGallery;

  @NonNull
  public final TextInputLayout textInputLayout;

  public ItemPhotoBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView container,
      @NonNull TextInputEditText editText, @NonNull MaterialButton imageButtonGalleryDelete,
      @NonNull ImageView imageViewGallery, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.container = container;
    this.editText = editText;
    this.imageButtonGalleryDelete = imageButtonGalleryDelete;
    this.imageViewGallery = imageViewGallery;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so the view is attached only through the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException rather than the missing-view error.
      MaterialCardView container = (MaterialCardView) rootView;

      // From here on, each lookup sets id first; if imageViewGallery is the first one missing, the
      // block is left with id equal to R.id.imageViewGallery.
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imageButtonGalleryDelete;
      MaterialButton imageButtonGalleryDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonGalleryDelete == null) {
        break missingId;
      }

      id = R.id.imageViewGallery;
      ImageView imageViewGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGallery == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new ItemPhotoBinding((MaterialCardView) rootView, container, editText,
          imageButtonGalleryDelete, imageViewGallery, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
