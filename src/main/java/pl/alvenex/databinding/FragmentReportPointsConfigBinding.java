/*
 * Gives typed access to the points-configuration layout: six MaterialButtons, a CarView, a
 * ConstraintLayout named carViewParentLayout, a MaterialCardView and a SpinnerEditText, all under
 * a ConstraintLayout root. inflate builds the tree from R.layout.fragment_report_points_config and
 * calls bind. bind resolves the ten children in field order and only then calls the constructor.
 * The first lookup that returns null stops the search and raises a NullPointerException carrying
 * that view's resource name, so a returned binding has every field set.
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
import com.google.android.material.card.MaterialCardView;

import pl.alvenex.R;
import pl.alvenex.view.CarView;
import pl.alvenex.view.SpinnerEditText;

public final class FragmentReportPointsConfigBinding implements ViewBinding {
  /**
   * rootView and carViewParentLayout share the ConstraintLayout type but come from different
   * places: the root is the view passed to bind, and the other is found by id beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAdd;

  @NonNull
  public final MaterialButton buttonDelete;

  @NonNull
  public final MaterialButton buttonMirror;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final MaterialButton buttonPrev;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final CarView carView;

  @NonNull
  public final ConstraintLayout carViewParentLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final SpinnerEditText spinnerElements;

  /**
   * Plain assignment; the parameter order must match the call in bind, because six arguments share
   * the MaterialButton type and a swap would still compile.
   */
  public FragmentReportPointsConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAdd, @NonNull MaterialButton buttonDelete,
      @NonNull MaterialButton buttonMirror, @NonNull MaterialButton buttonNext,
      @NonNull MaterialButton buttonPrev, @NonNull MaterialButton buttonSave,
      @NonNull CarView carView, @NonNull ConstraintLayout carViewParentLayout,
      @NonNull MaterialCardView cardView, @NonNull SpinnerEditText spinnerElements) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonDelete = buttonDelete;
    this.buttonMirror = buttonMirror;
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.buttonSave = buttonSave;
    this.carView = carView;
    this.carViewParentLayout = carViewParentLayout;
    this.cardView = cardView;
    this.spinnerElements = spinnerElements;
  }

  /**
   * The covariant return lets callers use the ConstraintLayout root directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportPointsConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, which produces a detached root with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportPointsConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent explicitly below,
    // which throws NullPointerException if parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_report_points_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportPointsConfigBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // Each break exits with id naming the failed lookup. Example: if only cardView is absent, nine
    // lookups run, the ninth breaks, and spinnerElements is never looked up.
    missingId: {
      id = R.id.buttonAdd;
      MaterialButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      MaterialButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonMirror;
      MaterialButton buttonMirror = ViewBindings.findChildViewById(rootView, id);
      if (buttonMirror == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonPrev;
      MaterialButton buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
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

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.spinnerElements;
      SpinnerEditText spinnerElements = ViewBindings.findChildViewById(rootView, id);
      if (spinnerElements == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentReportPointsConfigBinding((ConstraintLayout) rootView, buttonAdd,
          buttonDelete, buttonMirror, buttonNext, buttonPrev, buttonSave, carView,
          carViewParentLayout, cardView, spinnerElements);
    }
    // Reached only through a break, so id is always the one that failed; getResourceName gives the
    // package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
