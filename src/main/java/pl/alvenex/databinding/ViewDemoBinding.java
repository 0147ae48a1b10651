/*
 * Gives typed access to the view_demo layout. Both inflate overloads build the tree from the
 * resource and pass the root to bind, which finds seventeen required descendants by id and hands
 * them, with the ConstraintLayout root, to the constructor. Among them are two ConstraintLayouts
 * and a LinearLayout, each looked up from the root like the single views. The fields never change
 * and point at views owned by the tree.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.alvenex.R;

/**
 * Build instances through bind or inflate; the public constructor skips every check, so its
 * arguments must already be the matching views of one view_demo tree.
 */
public final class ViewDemoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the id bt_logo; the field name differs from the id, so a search for the id alone
   * will not find this field.
   */
  @NonNull
  public final ImageView btLogo;

  @NonNull
  public final MaterialButton buttonBuy;

  @NonNull
  public final MaterialButton buttonDemo;

  @NonNull
  public final MaterialButton buttonDemo2;

  @NonNull
  public final MaterialButton buttonInfo;

  /**
   * bind finds each id at any depth below the root, so moving a view into or out of a container
   * such as this one does not change how it is looked up.
   */
  @NonNull
  public final ConstraintLayout deviceLayout;

  @NonNull
  public final ImageView imageViewBt;

  @NonNull
  public final ImageView imageViewDemoBg;

  @NonNull
  public final ImageView imageViewDevCircle;

  @NonNull
  public final ImageView imageViewDevice;

  @NonNull
  public final ImageView imageViewLogoTop;

  @NonNull
  public final ImageView imageViewSketch;

  @NonNull
  public final LinearLayout logos;

  @NonNull
  public final ConstraintLayout searchingLayout;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewDeviceName;

  @NonNull
  public final TextView textViewSearch;

  public ViewDemoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btLogo,
      @NonNull MaterialButton buttonBuy, @NonNull MaterialButton buttonDemo,
      @NonNull MaterialButton buttonDemo2, @NonNull MaterialButton buttonInfo,
      @NonNull ConstraintLayout deviceLayout, @NonNull ImageView imageViewBt,
      @NonNull ImageView imageViewDemoBg, @NonNull ImageView imageViewDevCircle,
      @NonNull ImageView imageViewDevice, @NonNull ImageView imageViewLogoTop,
      @NonNull ImageView imageViewSketch, @NonNull LinearLayout logos,
      @NonNull ConstraintLayout searchingLayout, @NonNull TextView textView7,
      @NonNull TextView textViewDeviceName, @NonNull TextView textViewSearch) {
    // Assignment only; the non-null promise rests on bind having checked each lookup.
    this.rootView = rootView;
    this.btLogo = btLogo;
    this.buttonBuy = buttonBuy;
    this.buttonDemo = buttonDemo;
    this.buttonDemo2 = buttonDemo2;
    this.buttonInfo = buttonInfo;
    this.deviceLayout = deviceLayout;
    this.imageViewBt = imageViewBt;
    this.imageViewDemoBg = imageViewDemoBg;
    this.imageViewDevCircle = imageViewDevCircle;
    this.imageViewDevice = imageViewDevice;
    this.imageViewLogoTop = imageViewLogoTop;
    this.imageViewSketch = imageViewSketch;
    this.logos = logos;
    this.searchingLayout = searchingLayout;
    this.textView7 = textView7;
    this.textViewDeviceName = textViewDeviceName;
    this.textViewSearch = textViewSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout on every call.
    return rootView;
  }

  @NonNull
  public static ViewDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; addView below runs only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so on a missing view the root is already in the parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ViewDemoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break jumps past the return to the throw below, with id still set to the view that failed.
    missingId: {
      id = R.id.bt_logo;
      // A null result means no descendant has this id; a view of the wrong class throws
      // ClassCastException when assigned to the typed local.
      ImageView btLogo = ViewBindings.findChildViewById(rootView, id);
      if (btLogo == null) {
        break missingId;
      }

      id = R.id.buttonBuy;
      MaterialButton buttonBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.buttonDemo;
      MaterialButton buttonDemo = ViewBindings.findChildViewById(rootView, id);
      if (buttonDemo == null) {
        break missingId;
      }

      id = R.id.buttonDemo2;
      MaterialButton buttonDemo2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDemo2 == null) {
        break missingId;
      }

      id = R.id.buttonInfo;
      MaterialButton buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.deviceLayout;
      ConstraintLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.imageViewBt;
      ImageView imageViewBt = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBt == null) {
        break missingId;
      }

      id = R.id.imageViewDemoBg;
      ImageView imageViewDemoBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDemoBg == null) {
        break missingId;
      }

      id = R.id.imageViewDevCircle;
      ImageView imageViewDevCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDevCircle == null) {
        break missingId;
      }

      id = R.id.imageViewDevice;
      ImageView imageViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDevice == null) {
        break missingId;
      }

      id = R.id.imageViewLogoTop;
      ImageView imageViewLogoTop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogoTop == null) {
        break missingId;
      }

      id = R.id.imageViewSketch;
      ImageView imageViewSketch = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSketch == null) {
        break missingId;
      }

      id = R.id.logos;
      LinearLayout logos = ViewBindings.findChildViewById(rootView, id);
      if (logos == null) {
        break missingId;
      }

      id = R.id.searchingLayout;
      ConstraintLayout searchingLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchingLayout == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textViewDeviceName;
      TextView textViewDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceName == null) {
        break missingId;
      }

      id = R.id.textViewSearch;
      TextView textViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearch == null) {
        break missingId;
      }

      // This cast throws ClassCastException for a root that is not a ConstraintLayout, even after
      // all seventeen lookups succeed.
      return new ViewDemoBinding((ConstraintLayout) rootView, btLogo, buttonBuy, buttonDemo,
          buttonDemo2, buttonInfo, deviceLayout, imageViewBt, imageViewDemoBg, imageViewDevCircle,
          imageViewDevice, imageViewLogoTop, imageViewSketch, logos, searchingLayout, textView7,
          textViewDeviceName, textViewSearch);
    }
    // Example: if only buttonDemo2 is missing, the first four lookups succeed, the fifth breaks
    // with id equal to R.id.buttonDemo2, and the message ends with its name in
    // package:id/buttonDemo2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
