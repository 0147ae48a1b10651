/*
 * Binds the fragment_about_app layout, a ConstraintLayout root with one MaterialButton and two
 * TextViews, to final fields. inflate creates the layout and calls bind. bind finds the three
 * children in order and either builds the binding or throws for the first missing id. Once built,
 * the object keeps the same views for its whole lifetime, since every field is final.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.alvenex.R;

public final class FragmentAboutAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSendLogs;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textViewVersion;

  public FragmentAboutAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSendLogs, @NonNull TextView textView9,
      @NonNull TextView textViewVersion) {
    this.rootView = rootView;
    this.buttonSendLogs = buttonSendLogs;
    this.textView9 = textView9;
    this.textViewVersion = textViewVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as layout params, which
    // matters when the caller adds the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If textView9 is missing, buttonSendLogs was already found but is discarded, and id stays
    // R.id.textView9 for the message.
    missingId: {
      id = R.id.buttonSendLogs;
      MaterialButton buttonSendLogs = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendLogs == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textViewVersion;
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new FragmentAboutAppBinding((ConstraintLayout) rootView, buttonSendLogs, textView9,
          textViewVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
