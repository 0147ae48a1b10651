/*
 * Binds the activity_splash layout: a ConstraintLayout root plus four children found by id in
 * bind, namely two ImageViews, a FrameLayout and a TextView. Both inflate overloads inflate
 * without attaching through the inflater and then call bind. bind returns the binding only when
 * every child is present.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.alvenex.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout logos;

  @NonNull
  public final TextView textViewBeta;

  /**
   * Assigns the references unchecked; only bind verifies that each view exists.
   */
  public ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView4,
      @NonNull ImageView logo, @NonNull FrameLayout logos, @NonNull TextView textViewBeta) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.logo = logo;
    this.logos = logos;
    this.textViewBeta = textViewBeta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root, which bind casts to
    // ConstraintLayout. Attaching is done separately through addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The four lookups run in order. The first one that returns null breaks out of the block with
    // id still set to it, skipping the return.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logos;
      FrameLayout logos = ViewBindings.findChildViewById(rootView, id);
      if (logos == null) {
        break missingId;
      }

      id = R.id.textViewBeta;
      TextView textViewBeta = ViewBindings.findChildViewById(rootView, id);
      if (textViewBeta == null) {
        break missingId;
      }

      // Reached only when all four children exist. The root cast then requires a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, imageView4, logo, logos,
          textViewBeta);
    }
    // If logo were missing, the message would end with the resource name for id/logo, because
    // lookups stopped there before logos or textViewBeta were checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
