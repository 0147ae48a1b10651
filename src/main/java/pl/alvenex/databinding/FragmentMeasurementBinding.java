/*
 * Wraps the fragment_measurement layout and gives callers typed, non-null references to its views.
 * Callers either use one of the two inflate overloads, both of which end in bind, or pass an
 * existing root view straight to bind. bind looks up each required id beneath the root in a fixed
 * order. It stops at the first id that is absent and throws a NullPointerException naming it;
 * otherwise it builds the binding through the constructor. After that the object is read-only:
 * every field is final, and getRoot returns the same LinearLayout that was bound.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import pl.alvenex.R;

/**
 * Instances come from bind, or from the inflate overloads that delegate to it. So each field
 * refers to a view that was present when binding happened. Later removing a view from the
 * hierarchy does not clear the field that points to it.
 */
public final class FragmentMeasurementBinding implements ViewBinding {
  /**
   * This is the bound root itself, not a child. bind casts it to LinearLayout, so it cannot be
   * null here, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonClearMeasurement;

  @NonNull
  public final MaterialButton buttonCloseDemo;

  @NonNull
  public final MaterialButton buttonFlashlight;

  @NonNull
  public final MaterialButton buttonMode;

  @NonNull
  public final MaterialButton buttonSAPL;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final MaterialButton buttonTestConfig;

  @NonNull
  public final MaterialCardView cardBottom;

  @NonNull
  public final MaterialCardView cardTop;

  /**
   * The field is typed MaterialButton, matching the type bind requests for this id. The view with
   * this id must be a MaterialButton or a subclass, whatever its name suggests.
   */
  @NonNull
  public final MaterialButton imageButtonNewReport;

  @NonNull
  public final ImageView imageCardBottom;

  @NonNull
  public final ImageView imageCardTop;

  @NonNull
  public final AppCompatImageView imageViewBattery;

  @NonNull
  public final AppCompatImageView imageViewStatus;

  @NonNull
  public final AppCompatImageView imageViewValueColor;

  @NonNull
  public final RelativeLayout layoutValue;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final LinearLayout linearInfos;

  @NonNull
  public final LinearLayout linearMainButtons;

  @NonNull
  public final LinearLayout linearTop1;

  /**
   * The text views are split between AppCompatTextView and plain TextView fields. bind assigns
   * each lookup result to its declared type. If the view found for an id is not of that type or a
   * subclass, the assignment fails with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final AppCompatTextView textView10;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView6;

  @NonNull
  public final AppCompatTextView textView8;

  @NonNull
  public final TextView textViewAvgMeasurement;

  @NonNull
  public final TextView textViewBattery;

  @NonNull
  public final TextView textViewConnectionState;

  @NonNull
  public final TextView textViewCountMeasurement;

  @NonNull
  public final TextView textViewDeviceType;

  @NonNull
  public final AppCompatTextView textViewInterpretation;

  @NonNull
  public final TextView textViewLastMeasurement;

  @NonNull
  public final TextView textViewMaxMeasurement;

  @NonNull
  public final TextView textViewMinMeasurement;

  @NonNull
  public final TextView textViewMode;

  @NonNull
  public final AppCompatTextView textViewTest;

  @NonNull
  public final AppCompatTextView textViewTest2;

  @NonNull
  public final AppCompatTextView textViewType;

  @NonNull
  public final AppCompatTextView textViewValue;

  @NonNull
  public final LinearLayout viewMax;

  @NonNull
  public final LinearLayout viewMin;

  /**
   * The constructor does no null checks and relies on bind to pass only found views. Parameters
   * are positional, and many neighbours share a type, for example buttonMode and buttonSAPL are
   * both MaterialButton. Reordering the arguments in bind's call would still compile but would
   * swap the views behind those fields.
   */
  public FragmentMeasurementBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonClearMeasurement, @NonNull MaterialButton buttonCloseDemo,
      @NonNull MaterialButton buttonFlashlight, @NonNull MaterialButton buttonMode,
      @NonNull MaterialButton buttonSAPL, @NonNull MaterialButton buttonSave,
      @NonNull MaterialButton buttonTestConfig, @NonNull MaterialCardView cardBottom,
      @NonNull MaterialCardView cardTop, @NonNull MaterialButton imageButtonNewReport,
      @NonNull ImageView imageCardBottom, @NonNull ImageView imageCardTop,
      @NonNull AppCompatImageView imageViewBattery, @NonNull AppCompatImageView imageViewStatus,
      @NonNull AppCompatImageView imageViewValueColor, @NonNull RelativeLayout layoutValue,
      @NonNull LinearLayout linear1, @NonNull LinearLayout linear2,
      @NonNull LinearLayout linearInfos, @NonNull LinearLayout linearMainButtons,
      @NonNull LinearLayout linearTop1, @NonNull AppCompatTextView textView10,
      @NonNull AppCompatTextView textView2, @NonNull AppCompatTextView textView3,
      @NonNull AppCompatTextView textView6, @NonNull AppCompatTextView textView8,
      @NonNull TextView textViewAvgMeasurement, @NonNull TextView textViewBattery,
      @NonNull TextView textViewConnectionState, @NonNull TextView textViewCountMeasurement,
      @NonNull TextView textViewDeviceType, @NonNull AppCompatTextView textViewInterpretation,
      @NonNull TextView textViewLastMeasurement, @NonNull TextView textViewMaxMeasurement,
      @NonNull TextView textViewMinMeasurement, @NonNull TextView textViewMode,
      @NonNull AppCompatTextView textViewTest, @NonNull AppCompatTextView textViewTest2,
      @NonNull AppCompatTextView textViewType, @NonNull AppCompatTextView textViewValue,
      @NonNull LinearLayout viewMax, @NonNull LinearLayout viewMin) {
    this.rootView = rootView;
    this.buttonClearMeasurement = buttonClearMeasurement;
    this.buttonCloseDemo = buttonCloseDemo;
    this.buttonFlashlight = buttonFlashlight;
    this.buttonMode = buttonMode;
    this.buttonSAPL = buttonSAPL;
    this.buttonSave = buttonSave;
    this.buttonTestConfig = buttonTestConfig;
    this.cardBottom = cardBottom;
    this.cardTop = cardTop;
    this.imageButtonNewReport = imageButtonNewReport;
    this.imageCardBottom = imageCardBottom;
    this.imageCardTop = imageCardTop;
    this.imageViewBattery = imageViewBattery;
    this.imageViewStatus = imageViewStatus;
    this.imageViewValueColor = imageViewValueColor;
    this.layoutValue = layoutValue;
    this.linear1 = linear1;
    this.linear2 = linear2;
    this.linearInfos = linearInfos;
    this.linearMainButtons = linearMainButtons;
    this.linearTop1 = linearTop1;
    this.textView10 = textView10;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.textViewAvgMeasurement = textViewAvgMeasurement;
    this.textViewBattery = textViewBattery;
    this.textViewConnectionState = textViewConnectionState;
    this.textViewCountMeasurement = textViewCountMeasurement;
    this.textViewDeviceType = textViewDeviceType;
    this.textViewInterpretation = textViewInterpretation;
    this.textViewLastMeasurement = textViewLastMeasurement;
    this.textViewMaxMeasurement = textViewMaxMeasurement;
    this.textViewMinMeasurement = textViewMinMeasurement;
    this.textViewMode = textViewMode;
    this.textViewTest = textViewTest;
    this.textViewTest2 = textViewTest2;
    this.textViewType = textViewType;
    this.textViewValue = textViewValue;
    this.viewMax = viewMax;
    this.viewMin = viewMin;
  }

  /**
   * This narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. With no container, LayoutInflater has nothing to build
   * LayoutParams from, so the root's layout attributes are not applied until the view is added to
   * some parent.
   */
  @NonNull
  public static FragmentMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams for the root.
    // Attaching is done separately below, which keeps the returned root equal to the inflated
    // layout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_measurement, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView throws
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw if the inflated layout lacks one of the required ids. In that case the
    // root may already have been added to parent.
    return bind(root);
  }

  /**
   * Checks the ids one at a time in field order and returns a full binding only when all are
   * found. A failure reports only the first missing id, and ids after it are not checked.
   */
  @NonNull
  public static FragmentMeasurementBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed; the error message below reads it.
    int id;
    // Each break leaves this block immediately and skips the return, so control falls through to
    // the throw after the block.
    missingId: {
      // The id is assigned before its lookup on purpose: if the lookup returns null, this is the
      // value the error message reports.
      id = R.id.buttonClearMeasurement;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when nothing
      // matches. Its generic result is cast to the declared local type on assignment.
      MaterialButton buttonClearMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearMeasurement == null) {
        break missingId;
      }

      id = R.id.buttonCloseDemo;
      MaterialButton buttonCloseDemo = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseDemo == null) {
        break missingId;
      }

      id = R.id.buttonFlashlight;
      MaterialButton buttonFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlashlight == null) {
        break missingId;
      }

      id = R.id.buttonMode;
      MaterialButton buttonMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode == null) {
        break missingId;
      }

      id = R.id.buttonSAPL;
      MaterialButton buttonSAPL = ViewBindings.findChildViewById(rootView, id);
      if (buttonSAPL == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonTestConfig;
      MaterialButton buttonTestConfig = ViewBindings.findChildViewById(rootView, id);
      if (buttonTestConfig == null) {
        break missingId;
      }

      id = R.id.cardBottom;
      MaterialCardView cardBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.cardTop;
      MaterialCardView cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.imageButtonNewReport;
      MaterialButton imageButtonNewReport = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonNewReport == null) {
        break missingId;
      }

      id = R.id.imageCardBottom;
      ImageView imageCardBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageCardBottom == null) {
        break missingId;
      }

      id = R.id.imageCardTop;
      ImageView imageCardTop = ViewBindings.findChildViewById(rootView, id);
      if (imageCardTop == null) {
        break missingId;
      }

      id = R.id.imageViewBattery;
      AppCompatImageView imageViewBattery = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBattery == null) {
        break missingId;
      }

      id = R.id.imageViewStatus;
      AppCompatImageView imageViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus == null) {
        break missingId;
      }

      id = R.id.imageViewValueColor;
      AppCompatImageView imageViewValueColor = ViewBindings.findChildViewById(rootView, id);
      if (imageViewValueColor == null) {
        break missingId;
      }

      // This lookup is typed RelativeLayout. The layout's view with this id must be a
      // RelativeLayout or subclass for the cast to succeed.
      id = R.id.layoutValue;
      RelativeLayout layoutValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutValue == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.linear2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.linearInfos;
      LinearLayout linearInfos = ViewBindings.findChildViewById(rootView, id);
      if (linearInfos == null) {
        break missingId;
      }

      id = R.id.linearMainButtons;
      LinearLayout linearMainButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearMainButtons == null) {
        break missingId;
      }

      id = R.id.linearTop1;
      LinearLayout linearTop1 = ViewBindings.findChildViewById(rootView, id);
      if (linearTop1 == null) {
        break missingId;
      }

      id = R.id.textView10;
      // The fully qualified name refers to the same AppCompatTextView class that is imported at
      // the top, so it behaves exactly like the short name.
      androidx.appcompat.widget.AppCompatTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView2;
      androidx.appcompat.widget.AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      androidx.appcompat.widget.AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView6;
      androidx.appcompat.widget.AppCompatTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      androidx.appcompat.widget.AppCompatTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textViewAvgMeasurement;
      TextView textViewAvgMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvgMeasurement == null) {
        break missingId;
      }

      id = R.id.textViewBattery;
      TextView textViewBattery = ViewBindings.findChildViewById(rootView, id);
      if (textViewBattery == null) {
        break missingId;
      }

      id = R.id.textViewConnectionState;
      TextView textViewConnectionState = ViewBindings.findChildViewById(rootView, id);
      if (textViewConnectionState == null) {
        break missingId;
      }

      id = R.id.textViewCountMeasurement;
      TextView textViewCountMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountMeasurement == null) {
        break missingId;
      }

      id = R.id.textViewDeviceType;
      TextView textViewDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceType == null) {
        break missingId;
      }

      id = R.id.textViewInterpretation;
      androidx.appcompat.widget.AppCompatTextView textViewInterpretation = ViewBindings.findChildViewById(rootView, id);
      if (textViewInterpretation == null) {
        break missingId;
      }

      id = R.id.textViewLastMeasurement;
      TextView textViewLastMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastMeasurement == null) {
        break missingId;
      }

      id = R.id.textViewMaxMeasurement;
      TextView textViewMaxMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (textViewMaxMeasurement == null) {
        break missingId;
      }

      id = R.id.textViewMinMeasurement;
      TextView textViewMinMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (textViewMinMeasurement == null) {
        break missingId;
      }

      id = R.id.textViewMode;
      TextView textViewMode = ViewBindings.findChildViewById(rootView, id);
      if (textViewMode == null) {
        break missingId;
      }

      id = R.id.textViewTest;
      androidx.appcompat.widget.AppCompatTextView textViewTest = ViewBindings.findChildViewById(rootView, id);
      if (textViewTest == null) {
        break missingId;
      }

      id = R.id.textViewTest2;
      androidx.appcompat.widget.AppCompatTextView textViewTest2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewTest2 == null) {
        break missingId;
      }

      id = R.id.textViewType;
      androidx.appcompat.widget.AppCompatTextView textViewType = ViewBindings.findChildViewById(rootView, id);
      if (textViewType == null) {
        break missingId;
      }

      id = R.id.textViewValue;
      androidx.appcompat.widget.AppCompatTextView textViewValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewValue == null) {
        break missingId;
      }

      id = R.id.viewMax;
      LinearLayout viewMax = ViewBindings.findChildViewById(rootView, id);
      if (viewMax == null) {
        break missingId;
      }

      id = R.id.viewMin;
      LinearLayout viewMin = ViewBindings.findChildViewById(rootView, id);
      if (viewMin == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. The cast requires the bound root to be
      // a LinearLayout; any other root type throws ClassCastException here even though all
      // children were found.
      return new FragmentMeasurementBinding((LinearLayout) rootView, buttonClearMeasurement,
          buttonCloseDemo, buttonFlashlight, buttonMode, buttonSAPL, buttonSave, buttonTestConfig,
          cardBottom, cardTop, imageButtonNewReport, imageCardBottom, imageCardTop,
          imageViewBattery, imageViewStatus, imageViewValueColor, layoutValue, linear1, linear2,
          linearInfos, linearMainButtons, linearTop1, textView10, textView2, textView3, textView6,
          textView8, textViewAvgMeasurement, textViewBattery, textViewConnectionState,
          textViewCountMeasurement, textViewDeviceType, textViewInterpretation,
          textViewLastMeasurement, textViewMaxMeasurement, textViewMinMeasurement, textViewMode,
          textViewTest, textViewTest2, textViewType, textViewValue, viewMax, viewMin);
    }
    // Only reached through a break. Example: if buttonClearMeasurement and buttonCloseDemo are
    // found but buttonFlashlight is not, id holds R.id.buttonFlashlight, and getResourceName
    // yields a name of the form package:id/buttonFlashlight. The exception message then ends with
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
