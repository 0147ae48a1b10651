/*
 * Binds the activity_car_points layout: a LinearLayout root holding a TextView, a MaterialToolbar,
 * an ImageView and a ViewPager. Both inflate overloads end in bind. bind finds the four children
 * by id in a fixed order. It returns a binding holding all of them, or throws a
 * NullPointerException that names the first one absent.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;

import pl.alvenex.R;

/**
 * Binding for R.layout.activity_car_points: a toolbar over a ViewPager of car sides.
 */
public final class ActivityCarPointsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textViewValue;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView toolbarImageBg;

  @NonNull
  public final ViewPager viewPagerPhotos;

  public ActivityCarPointsBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewValue,
      @NonNull MaterialToolbar toolbar, @NonNull ImageView toolbarImageBg,
      @NonNull ViewPager viewPagerPhotos) {
    this.rootView = rootView;
    this.textViewValue = textViewValue;
    this.toolbar = toolbar;
    this.toolbarImageBg = toolbarImageBg;
    this.viewPagerPhotos = viewPagerPhotos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the tree is not attached to anything, and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachToRoot true it returns parent
    // instead of the new root, and bind would then run against the wrong view.
    View root = inflater.inflate(R.layout.activity_car_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarPointsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order textViewValue, toolbar, toolbarImageBg, viewPagerPhotos. If two
    // are missing, the exception names only the earlier one, because the later lookups never run.
    missingId: {
      id = R.id.textViewValue;
      TextView textViewValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarImageBg;
      ImageView toolbarImageBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImageBg == null) {
        break missingId;
      }

      id = R.id.viewPagerPhotos;
      ViewPager viewPagerPhotos = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPhotos == null) {
        break missingId;
      }

      // The cast of the root comes after every lookup succeeded. A complete tree whose root is not
      // a LinearLayout fails here with ClassCastException rather than the missing-view exception.
      return new ActivityCarPointsBinding((LinearLayout) rootView, textViewValue, toolbar,
          toolbarImageBg, viewPagerPhotos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
