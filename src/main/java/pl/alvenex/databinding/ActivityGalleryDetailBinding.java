/*
 * Binds the activity_gallery_detail layout, whose single view is a ViewPager2. bind does no child
 * lookups: it rejects a null root, casts the root, and passes the same reference twice to the
 * constructor. Both inflate overloads end in that bind.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import pl.alvenex.R;

/**
 * The layout's root is itself the ViewPager2, so rootView and viewPagerPhotos are the same
 * object.
 */
public final class ActivityGalleryDetailBinding implements ViewBinding {
  @NonNull
  public final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 viewPagerPhotos;

  /**
   * bind always supplies one object for both arguments, but the constructor itself does not check
   * that they match.
   */
  public ActivityGalleryDetailBinding(@NonNull ViewPager2 rootView,
      @NonNull ViewPager2 viewPagerPhotos) {
    this.rootView = rootView;
    this.viewPagerPhotos = viewPagerPhotos;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout params. If attachToParent is true while
    // parent is null, the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_gallery_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryDetailBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException whose message is rootView, even when a
    // caller ignores the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    ViewPager2 viewPagerPhotos = (ViewPager2) rootView;

    return new ActivityGalleryDetailBinding((ViewPager2) rootView, viewPagerPhotos);
  }
}
