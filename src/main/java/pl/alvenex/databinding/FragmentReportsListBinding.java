/*
 * Wraps the views of the fragment_reports_list layout in one object with a typed final field per
 * view, so callers reach them without their own id lookups. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds each required child by id in a fixed order and
 * only then calls the constructor. The first child it cannot find ends binding with a
 * NullPointerException naming that id. getRoot hands back the same root view that was bound.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import pl.alvenex.R;

/**
 * Every field is final and set once in the constructor, and bind passes it only views it has
 * found, so after bind returns no field is null.
 */
public final class FragmentReportsListBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to ConstraintLayout, so a root of
   * another type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonDeleteAll;

  @NonNull
  public final MaterialButton buttonNewReport;

  @NonNull
  public final MaterialButton buttonSelectAll;

  @NonNull
  public final MaterialButton buttonShareAll;

  @NonNull
  public final MaterialCardView cardViewSelectionMode;

  @NonNull
  public final TextInputEditText editTextSearch;

  @NonNull
  public final LinearLayout linearLayoutSearch;

  @NonNull
  public final RecyclerView recyclerViewReport;

  @NonNull
  public final TextView textViewReportEmpty;

  /**
   * Arguments are positional, and the four MaterialButton parameters share a type, so passing them
   * in another order compiles but puts each button in the wrong field.
   */
  public FragmentReportsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonDeleteAll, @NonNull MaterialButton buttonNewReport,
      @NonNull MaterialButton buttonSelectAll, @NonNull MaterialButton buttonShareAll,
      @NonNull MaterialCardView cardViewSelectionMode, @NonNull TextInputEditText editTextSearch,
      @NonNull LinearLayout linearLayoutSearch, @NonNull RecyclerView recyclerViewReport,
      @NonNull TextView textViewReportEmpty) {
    this.rootView = rootView;
    this.buttonDeleteAll = buttonDeleteAll;
    this.buttonNewReport = buttonNewReport;
    this.buttonSelectAll = buttonSelectAll;
    this.buttonShareAll = buttonShareAll;
    this.cardViewSelectionMode = cardViewSelectionMode;
    this.editTextSearch = editTextSearch;
    this.linearLayoutSearch = linearLayoutSearch;
    this.recyclerViewReport = recyclerViewReport;
    this.textViewReportEmpty = textViewReportEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes produce no LayoutParams, so whoever
    // adds the view later sets its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams from it; attach is false here so
    // inflate returns the layout root itself, which bind needs, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_reports_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportsListBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so the message names the earliest missing id: with both
      // buttonShareAll and textViewReportEmpty absent it names buttonShareAll. findChildViewById
      // searches only below rootView, and each result is cast to the local's declared type, so a
      // view with the right id but an unrelated class throws ClassCastException instead of the
      // missing-view error.
      id = R.id.buttonDeleteAll;
      MaterialButton buttonDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAll == null) {
        break missingId;
      }

      id = R.id.buttonNewReport;
      MaterialButton buttonNewReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewReport == null) {
        break missingId;
      }

      id = R.id.buttonSelectAll;
      MaterialButton buttonSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectAll == null) {
        break missingId;
      }

      id = R.id.buttonShareAll;
      MaterialButton buttonShareAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareAll == null) {
        break missingId;
      }

      id = R.id.cardViewSelectionMode;
      MaterialCardView cardViewSelectionMode = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSelectionMode == null) {
        break missingId;
      }

      id = R.id.editTextSearch;
      TextInputEditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.linearLayoutSearch;
      LinearLayout linearLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSearch == null) {
        break missingId;
      }

      id = R.id.recyclerViewReport;
      RecyclerView recyclerViewReport = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReport == null) {
        break missingId;
      }

      id = R.id.textViewReportEmpty;
      TextView textViewReportEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewReportEmpty == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed, so the root cast happens last.
      return new FragmentReportsListBinding((ConstraintLayout) rootView, buttonDeleteAll,
          buttonNewReport, buttonSelectAll, buttonShareAll, cardViewSelectionMode, editTextSearch,
          linearLayoutSearch, recyclerViewReport, textViewReportEmpty);
    }
    // getResourceName gives the full package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
