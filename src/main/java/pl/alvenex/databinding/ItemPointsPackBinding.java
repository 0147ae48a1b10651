/*
 * Binds item_points_pack, a RelativeLayout row with delete, edit and share buttons, an image view
 * and two text views for a date and a name. inflate builds the view tree and forwards it to bind.
 * bind finds the six children in a fixed order. It either returns a binding with all of them set,
 * or throws naming the first one it could not find. No listeners or text are set here; the binding
 * only holds references.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.alvenex.R;

/**
 * A view binding class for the layout file R.layout.item_points_pack.
 */
public final class ItemPointsPackBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton imageButtonReportDelete;

  @NonNull
  public final MaterialButton imageButtonReportEdit;

  @NonNull
  public final MaterialButton imageButtonReportShare;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewReportDate;

  @NonNull
  public final TextView textViewReportName;

  public ItemPointsPackBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton imageButtonReportDelete,
      @NonNull MaterialButton imageButtonReportEdit,
      @NonNull MaterialButton imageButtonReportShare, @NonNull ImageView imageView,
      @NonNull TextView textViewReportDate, @NonNull TextView textViewReportName) {
    this.rootView = rootView;
    this.imageButtonReportDelete = imageButtonReportDelete;
    this.imageButtonReportEdit = imageButtonReportEdit;
    this.imageButtonReportShare = imageButtonReportShare;
    this.imageView = imageView;
    this.textViewReportDate = textViewReportDate;
    this.textViewReportName = textViewReportName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointsPackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means layout attributes on the root have no container to apply
    // to, and the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointsPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root get layout parameters matching
    // the parent type; when attachToParent is true the row is added afterwards, and parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_points_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointsPackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of the checks decides which id is reported: with both the share button and the
      // date text missing, only imageButtonReportShare appears in the message, because its lookup
      // runs first.
      id = R.id.imageButtonReportDelete;
      MaterialButton imageButtonReportDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonReportDelete == null) {
        break missingId;
      }

      id = R.id.imageButtonReportEdit;
      MaterialButton imageButtonReportEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonReportEdit == null) {
        break missingId;
      }

      id = R.id.imageButtonReportShare;
      MaterialButton imageButtonReportShare = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonReportShare == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewReportDate;
      TextView textViewReportDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewReportDate == null) {
        break missingId;
      }

      id = R.id.textViewReportName;
      TextView textViewReportName = ViewBindings.findChildViewById(rootView, id);
      if (textViewReportName == null) {
        break missingId;
      }

      // Every child was non-null to reach this point; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemPointsPackBinding((RelativeLayout) rootView, imageButtonReportDelete,
          imageButtonReportEdit, imageButtonReportShare, imageView, textViewReportDate,
          textViewReportName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
