/*
 * Binds the activity_new_points_pack layout: a LinearLayout root with a FragmentContainerView, a
 * MaterialToolbar, a FrameLayout and an ImageView. bind finds the four by id in the order
 * container, toolbar, toolbarFrame, toolbarImageBg. It returns a binding only when all four are
 * present. The inflate overloads create the tree, optionally attach it, and pass it to bind.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import pl.alvenex.R;

/**
 * Binding for R.layout.activity_new_points_pack. toolbarFrame holds toolbarImageBg and toolbar,
 * and container hosts the points configuration fragment.
 */
public final class ActivityNewPointsPackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only the container view is held here; this binding keeps no reference to any fragment placed
   * in it.
   */
  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarFrame;

  @NonNull
  public final ImageView toolbarImageBg;

  public ActivityNewPointsPackBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView container, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout toolbarFrame, @NonNull ImageView toolbarImageBg) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.toolbarFrame = toolbarFrame;
    this.toolbarImageBg = toolbarImageBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPointsPackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-made layout params and stays detached until a caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPointsPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root itself, which is what bind needs.
    // Attaching, when asked, is done afterwards, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_points_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPointsPackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarFrame;
      // Every lookup starts from rootView, so toolbar is found even though it is checked before
      // the frame that encloses it.
      FrameLayout toolbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFrame == null) {
        break missingId;
      }

      id = R.id.toolbarImageBg;
      ImageView toolbarImageBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImageBg == null) {
        break missingId;
      }

      return new ActivityNewPointsPackBinding((LinearLayout) rootView, container, toolbar,
          toolbarFrame, toolbarImageBg);
    }
    // This is reached only after a break. For example, if container is absent, the message ends
    // with id/container and none of the later lookups ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
