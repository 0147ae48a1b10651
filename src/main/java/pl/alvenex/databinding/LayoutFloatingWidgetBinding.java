/*
 * Binds the layout_floating_widget layout, whose whole tree is a single MaterialButton. bind does
 * no child lookup, so rootView and buttonPhoto end up holding that same button.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.alvenex.R;

public final class LayoutFloatingWidgetBinding implements ViewBinding {
  @NonNull
  public final MaterialButton rootView;

  @NonNull
  public final MaterialButton buttonPhoto;

  public LayoutFloatingWidgetBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton buttonPhoto) {
    this.rootView = rootView;
    this.buttonPhoto = buttonPhoto;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_floating_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingWidgetBinding bind(@NonNull View rootView) {
    // Casting null never throws, so without this check a null root would pass both casts and be
    // stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // buttonPhoto is the root itself, not a child; a root of any other class throws
    // ClassCastException here.
    MaterialButton buttonPhoto = (MaterialButton) rootView;

    return new LayoutFloatingWidgetBinding((MaterialButton) rootView, buttonPhoto);
  }
}
