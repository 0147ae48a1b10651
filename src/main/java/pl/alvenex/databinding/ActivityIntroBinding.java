/*
 * Binds the activity_intro layout: a LinearLayout root with two MaterialButtons and a CheckBox.
 * bind looks the three up by id in the order buttonConfirm, buttonRegulation, checkBoxAccept. It
 * builds the binding only once all three are found; otherwise it throws a NullPointerException
 * naming the first missing id. The inflate overloads create a fresh tree from the layout and hand
 * it to bind.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.alvenex.R;

/**
 * Binding for R.layout.activity_intro, the consent screen shown before the main screen.
 */
public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonConfirm;

  @NonNull
  public final MaterialButton buttonRegulation;

  @NonNull
  public final CheckBox checkBoxAccept;

  public ActivityIntroBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonConfirm,
      @NonNull MaterialButton buttonRegulation, @NonNull CheckBox checkBoxAccept) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonRegulation = buttonRegulation;
    this.checkBoxAccept = checkBoxAccept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the lines below, so that bind always receives the layout's own root and
    // never the parent the inflater would return on attach.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return, so reaching the lines after it means
    // one lookup failed, and id holds that view's id.
    missingId: {
      id = R.id.buttonConfirm;
      MaterialButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonRegulation;
      MaterialButton buttonRegulation = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegulation == null) {
        break missingId;
      }

      id = R.id.checkBoxAccept;
      // Each lookup assigns into a typed local. If the view found under this id is not a CheckBox,
      // the assignment throws ClassCastException instead of a missing-view error.
      CheckBox checkBoxAccept = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAccept == null) {
        break missingId;
      }

      return new ActivityIntroBinding((LinearLayout) rootView, buttonConfirm, buttonRegulation,
          checkBoxAccept);
    }
    // Only a failed lookup reaches here. For example, if checkBoxAccept is absent, the message
    // ends with id/checkBoxAccept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
