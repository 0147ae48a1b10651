/*
 * Binds the app_bar_main layout, whose root is a RelativeLayout, to five children: an
 * AppBarLayout, a RelativeLayout named content, a FrameLayout, a MaterialToolbar and an ImageView.
 * As in the other bindings, inflate hands the inflated root to bind. bind finds each child by id
 * among the root's descendants and throws, naming the first one it cannot find.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import pl.alvenex.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested RelativeLayout distinct from rootView, since findChildViewById searches below the
   * root and never matches the root itself.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FrameLayout frameHelpTooltip;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView toolbarImageBg;

  public AppBarMainBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull RelativeLayout content, @NonNull FrameLayout frameHelpTooltip,
      @NonNull MaterialToolbar toolbar, @NonNull ImageView toolbarImageBg) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.content = content;
    this.frameHelpTooltip = frameHelpTooltip;
    this.toolbar = toolbar;
    this.toolbarImageBg = toolbarImageBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new RelativeLayout root. With true it would return
    // parent, and the cast in bind would then be applied to the parent.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookup order is appBarLayout, content, frameHelpTooltip, toolbar, toolbarImageBg, and the
    // first absent one decides the error.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.frameHelpTooltip;
      FrameLayout frameHelpTooltip = ViewBindings.findChildViewById(rootView, id);
      if (frameHelpTooltip == null) {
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

      // Casting the root to RelativeLayout is the only type check on the root, and it is made
      // after all five children were found.
      return new AppBarMainBinding((RelativeLayout) rootView, appBarLayout, content,
          frameHelpTooltip, toolbar, toolbarImageBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name, for example one ending in
    // id/toolbar when the toolbar lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
