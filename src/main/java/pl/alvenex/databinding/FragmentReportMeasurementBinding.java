/*
 * Binds the report-measurement layout's widgets to typed final fields, so callers reach them
 * without calling findViewById. The inflate overloads build the view tree from
 * R.layout.fragment_report_measurement and pass its root to bind. bind finds ten required children
 * under a RelativeLayout root and hands them, with the root, to the constructor. A direct bind
 * call can also serve as the entry point; the constructor only stores references. A missing child
 * ends bind with a NullPointerException naming that view, so a returned binding never has a null
 * field.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.alvenex.R;
import pl.alvenex.view.CarView;
import pl.alvenex.view.SpinnerEditText;

public final class FragmentReportMeasurementBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; bind searches beneath this view for every other field.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton buttonClearMeasurement;

  @NonNull
  public final MaterialButton buttonMeasurementSave;

  @NonNull
  public final MaterialButton buttonNextPoint;

  @NonNull
  public final MaterialButton buttonPrevPoint;

  @NonNull
  public final CarView carView;

  @NonNull
  public final ConstraintLayout carViewParentLayout;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final SpinnerEditText spinnerElements;

  @NonNull
  public final TextView textViewType;

  @NonNull
  public final TextView textViewValue;

  /**
   * Stores the references as given, with no checks; bind is the path that ensures each one is a
   * non-null view of the right type. Four arguments share the MaterialButton type, so a swapped
   * order would still compile.
   */
  public FragmentReportMeasurementBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton buttonClearMeasurement, @NonNull MaterialButton buttonMeasurementSave,
      @NonNull MaterialButton buttonNextPoint, @NonNull MaterialButton buttonPrevPoint,
      @NonNull CarView carView, @NonNull ConstraintLayout carViewParentLayout,
      @NonNull LinearLayout layoutButtons, @NonNull SpinnerEditText spinnerElements,
      @NonNull TextView textViewType, @NonNull TextView textViewValue) {
    this.rootView = rootView;
    this.buttonClearMeasurement = buttonClearMeasurement;
    this.buttonMeasurementSave = buttonMeasurementSave;
    this.buttonNextPoint = buttonNextPoint;
    this.buttonPrevPoint = buttonPrevPoint;
    this.carView = carView;
    this.carViewParentLayout = carViewParentLayout;
    this.layoutButtons = layoutButtons;
    this.spinnerElements = spinnerElements;
    this.textViewType = textViewType;
    this.textViewValue = textViewValue;
  }

  /**
   * Narrows ViewBinding's getRoot to RelativeLayout, so callers get the concrete root type without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // the root unattached; attaching is done below. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_report_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportMeasurementBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // The labeled block gives all failures one exit, and each break leaves id set to the resource
    // whose lookup returned null. Example: if only buttonNextPoint is absent, the first two
    // lookups succeed, the third breaks with id equal to R.id.buttonNextPoint, and the remaining
    // seven are never tried.
    missingId: {
      id = R.id.buttonClearMeasurement;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has this id.
      MaterialButton buttonClearMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearMeasurement == null) {
        break missingId;
      }

      id = R.id.buttonMeasurementSave;
      MaterialButton buttonMeasurementSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonMeasurementSave == null) {
        break missingId;
      }

      id = R.id.buttonNextPoint;
      MaterialButton buttonNextPoint = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextPoint == null) {
        break missingId;
      }

      id = R.id.buttonPrevPoint;
      MaterialButton buttonPrevPoint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrevPoint == null) {
        break missingId;
      }

      id = R.id.carView;
      CarView carView = ViewBindings.findChildViewById(rootView, id);
      if (carView == null) {
        break missingId;
      }

      id = R.id.carViewParentLayout;
      ConstraintLayout carViewParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (carViewParentLayout == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.spinnerElements;
      SpinnerEditText spinnerElements = ViewBindings.findChildViewById(rootView, id);
      if (spinnerElements == null) {
        break missingId;
      }

      id = R.id.textViewType;
      TextView textViewType = ViewBindings.findChildViewById(rootView, id);
      if (textViewType == null) {
        break missingId;
      }

      id = R.id.textViewValue;
      TextView textViewValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewValue == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of returning.
      return new FragmentReportMeasurementBinding((RelativeLayout) rootView, buttonClearMeasurement,
          buttonMeasurementSave, buttonNextPoint, buttonPrevPoint, carView, carViewParentLayout,
          layoutButtons, spinnerElements, textViewType, textViewValue);
    }
    // Reached only through a break, so id is always the failing lookup; getResourceName turns the
    // int into a name of the form package:id/buttonNextPoint for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
