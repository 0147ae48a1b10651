/*
 * Binds the fragment_car_info layout, a ConstraintLayout root containing a FloatingActionButton, a
 * MaterialButton and a DragLinearLayout, to final fields. Both inflate overloads lead to bind.
 * bind finds the three children in order and builds the binding, or throws NullPointerException
 * naming the first one that is absent.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jmedeisis.draglinearlayout.DragLinearLayout;

import pl.alvenex.R;

public final class FragmentCarInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton buttonAddItem;

  @NonNull
  public final MaterialButton buttonGet;

  @NonNull
  public final DragLinearLayout linearItems;

  public FragmentCarInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton buttonAddItem, @NonNull MaterialButton buttonGet,
      @NonNull DragLinearLayout linearItems) {
    this.rootView = rootView;
    this.buttonAddItem = buttonAddItem;
    this.buttonGet = buttonGet;
    this.linearItems = linearItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attachToParent alone controls adding the root; true
    // with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.fragment_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Order is buttonAddItem, buttonGet, linearItems; once an earlier view is null, no later view
    // is looked up.
    missingId: {
      id = R.id.buttonAddItem;
      FloatingActionButton buttonAddItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddItem == null) {
        break missingId;
      }

      id = R.id.buttonGet;
      MaterialButton buttonGet = ViewBindings.findChildViewById(rootView, id);
      if (buttonGet == null) {
        break missingId;
      }

      id = R.id.linearItems;
      // The lookup only returns the view; its type must be DragLinearLayout, or the assignment
      // throws ClassCastException.
      DragLinearLayout linearItems = ViewBindings.findChildViewById(rootView, id);
      if (linearItems == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type fails only after all three children were
      // found.
      return new FragmentCarInfoBinding((ConstraintLayout) rootView, buttonAddItem, buttonGet,
          linearItems);
    }
    // Produces, for example, "Missing required view with ID: pl.alvenex:id/linearItems" when only
    // linearItems is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
