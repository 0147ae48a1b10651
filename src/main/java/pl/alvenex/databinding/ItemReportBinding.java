/*
 * Binds item_report, a RelativeLayout row that holds a check box, delete, edit and share buttons,
 * an image view and two text views for a report date and name. Either inflate overload creates the
 * tree and passes it to bind. bind can also be called on a tree obtained elsewhere. It searches
 * for seven children in declaration order and builds the binding only when all of them exist;
 * otherwise it throws with the name of the first one missing.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * A view binding class for the layout file R.layout.item_report.
 */
public final class ItemReportBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final MaterialButton imageButtonReportDelete;

  @NonNull
  public final MaterialButton imageButtonReportEdit;

  @NonNull
  public final MaterialButton imageButtonReportShare;

  @NonNull
  public final ImageView imageViewChildren;

  @NonNull
  public final TextView textViewReportDate;

  @NonNull
  public final TextView textViewReportName;

  public ItemReportBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull MaterialButton imageButtonReportDelete,
      @NonNull MaterialButton imageButtonReportEdit,
      @NonNull MaterialButton imageButtonReportShare, @NonNull ImageView imageViewChildren,
      @NonNull TextView textViewReportDate, @NonNull TextView textViewReportName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageButtonReportDelete = imageButtonReportDelete;
    this.imageButtonReportEdit = imageButtonReportEdit;
    this.imageButtonReportShare = imageButtonReportShare;
    this.imageViewChildren = imageViewChildren;
    this.textViewReportDate = textViewReportDate;
    this.textViewReportName = textViewReportName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the row's root layout
    // attributes have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself here; the flag alone decides whether addView runs, and a
    // true flag with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The check box is tried first, so a tree lacking it reports R.id.checkBox even if later
      // children such as the share button are also missing.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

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

      // Reaching this lookup means the check box and all three buttons were found; if
      // imageViewChildren is absent, id is R.id.imageViewChildren when the block is left.
      id = R.id.imageViewChildren;
      ImageView imageViewChildren = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChildren == null) {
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

      return new ItemReportBinding((RelativeLayout) rootView, checkBox, imageButtonReportDelete,
          imageButtonReportEdit, imageButtonReportShare, imageViewChildren, textViewReportDate,
          textViewReportName);
    }
    // getResourceName maps the integer id back to its resource name, so the message shows which
    // view is missing instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
