/*
 * Binds the fragment_car_points layout, a ConstraintLayout root holding one CarView. The inflate
 * overloads build that tree, optionally add it to a parent, and pass it to bind. bind finds the
 * CarView by id and wraps root and view together, or throws a NullPointerException naming carView
 * when it is absent.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.alvenex.R;
import pl.alvenex.view.CarView;

/**
 * Binding for R.layout.fragment_car_points, one page of CarPointsActivity. The ConstraintLayout
 * root keeps carView at the 2:1 ratio of the car images.
 */
public final class FragmentCarPointsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is typed as CarView, so a view of another class under this id fails the assignment in
   * bind with ClassCastException.
   */
  @NonNull
  public final CarView carView;

  public FragmentCarPointsBinding(@NonNull ConstraintLayout rootView, @NonNull CarView carView) {
    this.rootView = rootView;
    this.carView = carView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here. Adding to it waits for the check
    // below, so bind always sees the ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_car_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarPointsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, leaving this block early can only mean carView's id was not found.
    missingId: {
      id = R.id.carView;
      CarView carView = ViewBindings.findChildViewById(rootView, id);
      if (carView == null) {
        break missingId;
      }

      // The root is cast after carView was found. A root that is not a ConstraintLayout therefore
      // fails here with ClassCastException, not with the missing-view message.
      return new FragmentCarPointsBinding((ConstraintLayout) rootView, carView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
