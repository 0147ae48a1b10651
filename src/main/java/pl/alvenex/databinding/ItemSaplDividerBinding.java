/*
 * Wraps the item_sapl_divider layout, which exposes no child views, so the binding holds only its
 * LinearLayout root.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.alvenex.R;

/**
 * A view binding class for the layout file R.layout.item_sapl_divider.
 */
public final class ItemSaplDividerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemSaplDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaplDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaplDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with parent's layout parameters but is added only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sapl_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaplDividerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with a
    // NullPointerException naming the parameter; there are no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSaplDividerBinding((LinearLayout) rootView);
  }
}
