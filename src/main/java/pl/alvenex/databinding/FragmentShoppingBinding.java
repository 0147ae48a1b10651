/*
 * Binds the fragment_shopping layout: its RelativeLayout root plus an AppBarLayout, a TabLayout
 * and a ViewPager2 found by id. inflate builds the tree and hands its root to bind. bind looks up
 * the three children in order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import pl.alvenex.R;

public final class FragmentShoppingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout helperAppBarLayout;

  @NonNull
  public final TabLayout helperTabs;

  @NonNull
  public final ViewPager2 viewPagerHelper;

  /**
   * Takes the views as given and neither checks nor links them, so a caller that builds it
   * directly must pass the matching views itself.
   */
  public FragmentShoppingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout helperAppBarLayout, @NonNull TabLayout helperTabs,
      @NonNull ViewPager2 viewPagerHelper) {
    this.rootView = rootView;
    this.helperAppBarLayout = helperAppBarLayout;
    this.helperTabs = helperTabs;
    this.viewPagerHelper = viewPagerHelper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's LayoutParams; attach stays false so the layout root, not
    // the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_shopping, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so with helperTabs and viewPagerHelper both missing the message
      // names helperTabs; a found view of an unrelated class throws ClassCastException on
      // assignment instead.
      id = R.id.helperAppBarLayout;
      AppBarLayout helperAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (helperAppBarLayout == null) {
        break missingId;
      }

      id = R.id.helperTabs;
      TabLayout helperTabs = ViewBindings.findChildViewById(rootView, id);
      if (helperTabs == null) {
        break missingId;
      }

      id = R.id.viewPagerHelper;
      ViewPager2 viewPagerHelper = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerHelper == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups succeed, so a root of
      // another type fails here with ClassCastException.
      return new FragmentShoppingBinding((RelativeLayout) rootView, helperAppBarLayout, helperTabs,
          viewPagerHelper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
