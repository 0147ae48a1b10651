/*
 * Binds the dialog_modal_sheet layout, a LinearLayout holding four MaterialButtons. bind resolves
 * the buttons in a fixed order: app gallery, camera, cancel, then gallery. It builds the binding
 * only once all four are found. Both inflate overloads end in bind, so a layout missing any button
 * fails at inflation time rather than on later use.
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

import com.google.android.material.button.MaterialButton;

import pl.alvenex.R;

public final class DialogModalSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAppGallery;

  @NonNull
  public final MaterialButton buttonCamera;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonGallery;

  public DialogModalSheetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAppGallery, @NonNull MaterialButton buttonCamera,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonGallery) {
    this.rootView = rootView;
    this.buttonAppGallery = buttonAppGallery;
    this.buttonCamera = buttonCamera;
    this.buttonCancel = buttonCancel;
    this.buttonGallery = buttonGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModalSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModalSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent. The parent is added to only by the explicit addView, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_modal_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModalSheetBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.buttonAppGallery;
      MaterialButton buttonAppGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonAppGallery == null) {
        break missingId;
      }

      id = R.id.buttonCamera;
      MaterialButton buttonCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonCamera == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonGallery;
      MaterialButton buttonGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonGallery == null) {
        break missingId;
      }

      return new DialogModalSheetBinding((LinearLayout) rootView, buttonAppGallery, buttonCamera,
          buttonCancel, buttonGallery);
    }
    // Lookups stop at the first null. With both buttonCamera and buttonGallery absent, id is still
    // R.id.buttonCamera here, so only the camera button is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
