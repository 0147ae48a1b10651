/*
 * Wraps the activity_scanner layout, whose root is itself a FragmentContainerView, exposing that
 * one view as both rootView and container. The inflate methods follow the same inflate-then-bind
 * path as the other bindings.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import pl.alvenex.R;

public final class ActivityScannerBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView container;

  public ActivityScannerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    // The explicit check raises a NullPointerException naming rootView, since there is no child
    // lookup here that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id search is done. container is the root itself, so both fields hold the same object, and
    // a root of another type throws ClassCastException.
    FragmentContainerView container = (FragmentContainerView) rootView;

    return new ActivityScannerBinding((FragmentContainerView) rootView, container);
  }
}
