/*
 * Binds the dialog_sapl_ext layout, a ScrollView root with a CarView, two LinearLayouts and two
 * TextViews, to final fields. The inflate overloads create the layout and call bind. bind finds
 * the five children in order and throws for the first one that is missing; otherwise it casts the
 * root and builds the object.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.alvenex.R;
import pl.alvenex.view.CarView;

public final class DialogSaplExtBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final CarView carView;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final LinearLayout linearMain;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textViewMeasurement;

  public DialogSaplExtBinding(@NonNull ScrollView rootView, @NonNull CarView carView,
      @NonNull LinearLayout linearContent, @NonNull LinearLayout linearMain,
      @NonNull TextView textInfo, @NonNull TextView textViewMeasurement) {
    this.rootView = rootView;
    this.carView = carView;
    this.linearContent = linearContent;
    this.linearMain = linearMain;
    this.textInfo = textInfo;
    this.textViewMeasurement = textViewMeasurement;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaplExtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaplExtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to derive layout params; if attachToParent is true, parent
    // must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.dialog_sapl_ext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is carView, linearContent, linearMain, textInfo, textViewMeasurement. If
   * linearMain and textInfo are both absent, id still holds R.id.linearMain when the break
   * happens, so that name is the one reported.
   */
  @NonNull
  public static DialogSaplExtBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.carView;
      CarView carView = ViewBindings.findChildViewById(rootView, id);
      if (carView == null) {
        break missingId;
      }

      id = R.id.linearContent;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.linearMain;
      LinearLayout linearMain = ViewBindings.findChildViewById(rootView, id);
      if (linearMain == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textViewMeasurement;
      TextView textViewMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeasurement == null) {
        break missingId;
      }

      // The ScrollView cast comes after all lookups, so a wrong root type with all children
      // present gives ClassCastException rather than the missing-view message.
      return new DialogSaplExtBinding((ScrollView) rootView, carView, linearContent, linearMain,
          textInfo, textViewMeasurement);
    }
    // Reachable only through a break, with id equal to the view whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
