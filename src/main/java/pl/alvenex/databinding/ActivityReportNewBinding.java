/*
 * Turns the activity_report_new layout into a typed object whose public final fields hold its 25
 * child views plus the root ConstraintLayout. Callers either inflate the layout through one of the
 * two inflate methods or pass an existing view to bind. Both paths end in bind, which finds every
 * child by id and then calls the constructor. The result is built once and never reassigned, so
 * anyone holding it shares the same view instances as the live hierarchy. A missing child stops
 * binding with a NullPointerException naming the first absent id, so no partly filled object is
 * returned.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.alvenex.R;
import pl.alvenex.view.SpinnerEditText;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot without knowing
 * the concrete field set.
 */
public final class ActivityReportNewBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to ConstraintLayout, so the layout's top-level
   * element must be one, or binding fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonReportComment;

  @NonNull
  public final MaterialButton buttonReportInfo;

  @NonNull
  public final MaterialButton buttonReportMeasurementInside;

  @NonNull
  public final MaterialButton buttonReportMeasurementOutside;

  @NonNull
  public final MaterialButton buttonReportPhotos;

  @NonNull
  public final MaterialButton buttonReportSave;

  @NonNull
  public final MaterialButton buttonReportTire;

  @NonNull
  public final MaterialCardView cardViewDownload;

  @NonNull
  public final CheckBox checkBoxCalibrationDate;

  @NonNull
  public final CheckBox checkBoxReportDate;

  /**
   * Like every other child field, this is found by id among rootView's descendants, never the root
   * itself, so a layout whose root carried this id would still fail to bind.
   */
  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final TextInputEditText editTextName;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The five SpinnerEditText fields are typed to this class, so the layout must declare it or a
   * subclass at these ids. findChildViewById returns an unchecked generic result, and a type
   * mismatch surfaces as a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final SpinnerEditText spinnerPdf;

  @NonNull
  public final SpinnerEditText spinnerPointsPack;

  @NonNull
  public final SpinnerEditText spinnerPointsPackInside;

  @NonNull
  public final SpinnerEditText spinnerPrimaryReport;

  @NonNull
  public final SpinnerEditText spinnerType;

  @NonNull
  public final TextInputLayout textInputLayoutItem;

  @NonNull
  public final TextInputLayout textInputLayoutItemType;

  @NonNull
  public final TextInputLayout textInputLayoutPdf;

  @NonNull
  public final AppCompatTextView textViewLoading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarFrame;

  @NonNull
  public final ImageView toolbarImageBg;

  public ActivityReportNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonReportComment, @NonNull MaterialButton buttonReportInfo,
      @NonNull MaterialButton buttonReportMeasurementInside,
      @NonNull MaterialButton buttonReportMeasurementOutside,
      @NonNull MaterialButton buttonReportPhotos, @NonNull MaterialButton buttonReportSave,
      @NonNull MaterialButton buttonReportTire, @NonNull MaterialCardView cardViewDownload,
      @NonNull CheckBox checkBoxCalibrationDate, @NonNull CheckBox checkBoxReportDate,
      @NonNull FragmentContainerView container, @NonNull TextInputEditText editTextName,
      @NonNull ProgressBar progressBar, @NonNull SpinnerEditText spinnerPdf,
      @NonNull SpinnerEditText spinnerPointsPack,
      @NonNull SpinnerEditText spinnerPointsPackInside,
      @NonNull SpinnerEditText spinnerPrimaryReport, @NonNull SpinnerEditText spinnerType,
      @NonNull TextInputLayout textInputLayoutItem,
      @NonNull TextInputLayout textInputLayoutItemType, @NonNull TextInputLayout textInputLayoutPdf,
      @NonNull AppCompatTextView textViewLoading, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout toolbarFrame, @NonNull ImageView toolbarImageBg) {
    this.rootView = rootView;
    this.buttonReportComment = buttonReportComment;
    this.buttonReportInfo = buttonReportInfo;
    this.buttonReportMeasurementInside = buttonReportMeasurementInside;
    this.buttonReportMeasurementOutside = buttonReportMeasurementOutside;
    this.buttonReportPhotos = buttonReportPhotos;
    this.buttonReportSave = buttonReportSave;
    this.buttonReportTire = buttonReportTire;
    this.cardViewDownload = cardViewDownload;
    this.checkBoxCalibrationDate = checkBoxCalibrationDate;
    this.checkBoxReportDate = checkBoxReportDate;
    this.container = container;
    this.editTextName = editTextName;
    this.progressBar = progressBar;
    this.spinnerPdf = spinnerPdf;
    this.spinnerPointsPack = spinnerPointsPack;
    this.spinnerPointsPackInside = spinnerPointsPackInside;
    this.spinnerPrimaryReport = spinnerPrimaryReport;
    this.spinnerType = spinnerType;
    this.textInputLayoutItem = textInputLayoutItem;
    this.textInputLayoutItemType = textInputLayoutItemType;
    this.textInputLayoutPdf = textInputLayoutPdf;
    this.textViewLoading = textViewLoading;
    this.toolbar = toolbar;
    this.toolbarFrame = toolbarFrame;
    this.toolbarImageBg = toolbarImageBg;
  }

  /**
   * Returns the ConstraintLayout held since construction, narrowing the ViewBinding return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * must be attached by the caller.
   */
  @NonNull
  public static ActivityReportNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params for the root. attachToParent true requires parent to
   * be non-null, since addView is then called on it directly.
   */
  @NonNull
  public static ActivityReportNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. LayoutInflater.inflate with true returns the parent
    // instead of the new root, and bind needs the layout's own root to cast and search.
    View root = inflater.inflate(R.layout.activity_report_new, parent, false);
    if (attachToParent) {
      // Attaching after inflation appends the root as the parent's last child.
      parent.addView(root);
    }
    // Binding runs after any attach, so when attachToParent is true the returned object's views
    // are already inside the parent's hierarchy.
    return bind(root);
  }

  /**
   * Works for views from inflate or for a root inflated elsewhere, as long as it is a
   * ConstraintLayout containing every required id.
   */
  @NonNull
  public static ActivityReportNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Labeled block: any failed lookup breaks out past the return to the error code below.
    // Finishing all 25 lookups returns from inside the block, so the throw runs only on failure.
    missingId: {
      id = R.id.buttonReportComment;
      // findChildViewById goes through rootView's direct children in order and returns the first
      // match found beneath any of them. A duplicated id therefore binds to the copy under the
      // earliest child.
      MaterialButton buttonReportComment = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order and stop at the first null. If both buttonReportInfo and
      // toolbar were absent, id would still hold buttonReportInfo's value when the break fires,
      // and only that name reaches the message.
      if (buttonReportComment == null) {
        break missingId;
      }

      id = R.id.buttonReportInfo;
      MaterialButton buttonReportInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportInfo == null) {
        break missingId;
      }

      id = R.id.buttonReportMeasurementInside;
      MaterialButton buttonReportMeasurementInside = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportMeasurementInside == null) {
        break missingId;
      }

      id = R.id.buttonReportMeasurementOutside;
      MaterialButton buttonReportMeasurementOutside = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportMeasurementOutside == null) {
        break missingId;
      }

      id = R.id.buttonReportPhotos;
      MaterialButton buttonReportPhotos = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportPhotos == null) {
        break missingId;
      }

      id = R.id.buttonReportSave;
      MaterialButton buttonReportSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportSave == null) {
        break missingId;
      }

      id = R.id.buttonReportTire;
      MaterialButton buttonReportTire = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportTire == null) {
        break missingId;
      }

      id = R.id.cardViewDownload;
      MaterialCardView cardViewDownload = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDownload == null) {
        break missingId;
      }

      id = R.id.checkBoxCalibrationDate;
      CheckBox checkBoxCalibrationDate = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCalibrationDate == null) {
        break missingId;
      }

      id = R.id.checkBoxReportDate;
      CheckBox checkBoxReportDate = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxReportDate == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editTextName;
      TextInputEditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerPdf;
      SpinnerEditText spinnerPdf = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPdf == null) {
        break missingId;
      }

      id = R.id.spinnerPointsPack;
      SpinnerEditText spinnerPointsPack = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPointsPack == null) {
        break missingId;
      }

      id = R.id.spinnerPointsPackInside;
      SpinnerEditText spinnerPointsPackInside = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPointsPackInside == null) {
        break missingId;
      }

      id = R.id.spinnerPrimaryReport;
      SpinnerEditText spinnerPrimaryReport = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrimaryReport == null) {
        break missingId;
      }

      id = R.id.spinnerType;
      SpinnerEditText spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.textInputLayoutItem;
      TextInputLayout textInputLayoutItem = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutItem == null) {
        break missingId;
      }

      id = R.id.textInputLayoutItemType;
      TextInputLayout textInputLayoutItemType = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutItemType == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPdf;
      TextInputLayout textInputLayoutPdf = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPdf == null) {
        break missingId;
      }

      id = R.id.textViewLoading;
      AppCompatTextView textViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarFrame;
      FrameLayout toolbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFrame == null) {
        break missingId;
      }

      id = R.id.toolbarImageBg;
      ImageView toolbarImageBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImageBg == null) {
        break missingId;
      }

      // All 25 children were found. The root cast is the last check and throws ClassCastException,
      // not the missing-view error, if the layout root is another type.
      return new ActivityReportNewBinding((ConstraintLayout) rootView, buttonReportComment,
          buttonReportInfo, buttonReportMeasurementInside, buttonReportMeasurementOutside,
          buttonReportPhotos, buttonReportSave, buttonReportTire, cardViewDownload,
          checkBoxCalibrationDate, checkBoxReportDate, container, editTextName, progressBar,
          spinnerPdf, spinnerPointsPack, spinnerPointsPackInside, spinnerPrimaryReport, spinnerType,
          textInputLayoutItem, textInputLayoutItemType, textInputLayoutPdf, textViewLoading,
          toolbar, toolbarFrame, toolbarImageBg);
    }
    // Converts the numeric id kept from the failed lookup into its full resource name of the form
    // package:id/entry, for example one ending in id/spinnerType.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so no binding with a null field is ever handed to a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
