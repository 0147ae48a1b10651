/*
 * Binds the six required child views of the logos page to typed final fields under a ScrollView
 * root. Both inflate methods inflate the layout without attaching it, add it to the parent only
 * when asked, and then hand the root to bind. bind looks the ids up in a fixed order and stops at
 * the first one that is absent. If the layout loses or renames any of these views, bind throws at
 * once with the resource name, so no field is ever null.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import pl.alvenex.R;

/**
 * Binding for R.layout.fragment_logos, the report logo, watermark and company info page.
 */
public final class FragmentLogosBinding implements ViewBinding {
  /**
   * The same instance that getRoot returns, typed as ScrollView so callers need no cast.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonClearLogo;

  @NonNull
  public final MaterialButton buttonClearWatermark;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final TextInputEditText editTextCompanyInfo;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView imageViewWatermark;

  public FragmentLogosBinding(@NonNull ScrollView rootView, @NonNull MaterialButton buttonClearLogo,
      @NonNull MaterialButton buttonClearWatermark, @NonNull MaterialButton buttonSave,
      @NonNull TextInputEditText editTextCompanyInfo, @NonNull ImageView imageViewLogo,
      @NonNull ImageView imageViewWatermark) {
    this.rootView = rootView;
    this.buttonClearLogo = buttonClearLogo;
    this.buttonClearWatermark = buttonClearWatermark;
    this.buttonSave = buttonSave;
    this.editTextCompanyInfo = editTextCompanyInfo;
    this.imageViewLogo = imageViewLogo;
    this.imageViewWatermark = imageViewWatermark;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned View as the layout's own root, while
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_logos, parent, false);
    if (attachToParent) {
      // parent is @Nullable, so passing true with a null parent throws a NullPointerException
      // here. The one-argument inflate passes false and never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogosBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found, so the error path can name it.
    missingId: {
      id = R.id.buttonClearLogo;
      MaterialButton buttonClearLogo = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearLogo == null) {
        break missingId;
      }

      id = R.id.buttonClearWatermark;
      MaterialButton buttonClearWatermark = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearWatermark == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.editTextCompanyInfo;
      TextInputEditText editTextCompanyInfo = ViewBindings.findChildViewById(rootView, id);
      if (editTextCompanyInfo == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.imageViewWatermark;
      ImageView imageViewWatermark = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWatermark == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView.
      return new FragmentLogosBinding((ScrollView) rootView, buttonClearLogo, buttonClearWatermark,
          buttonSave, editTextCompanyInfo, imageViewLogo, imageViewWatermark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing id, e.g. one ending in
    // id/buttonSave when only the save button is gone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
