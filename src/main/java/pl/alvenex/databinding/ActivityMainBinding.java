/*
 * Binds the activity_main layout, rooted at a DrawerLayout. It exposes the drawer, its
 * NavigationView, a menu RecyclerView and two nested bindings. bind walks the tree in a fixed
 * order: it finds appBarMain and hands it to AppBarMainBinding.bind, casts the root, finds navView
 * and recyclerViewMenu, then finds viewDemo and hands it to ViewDemoBinding.bind. A null lookup
 * stops the walk and is reported by resource name. The nested binds and the cast can each fail in
 * their own way, at their own point in that order.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import pl.alvenex.R;

/**
 * Binding for R.layout.activity_main. The root DrawerLayout carries the id drawer_layout, so
 * drawerLayout is the root itself. appBarMain and viewDemo are <include> tags: each is found by
 * the include's id and bound with the included layout's own binding class.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final AppBarMainBinding appBarMain;

  /**
   * This is the same object as rootView, kept under a second name for callers that want the
   * drawer.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RecyclerView recyclerViewMenu;

  @NonNull
  public final ViewDemoBinding viewDemo;

  public ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView,
      @NonNull RecyclerView recyclerViewMenu, @NonNull ViewDemoBinding viewDemo) {
    this.rootView = rootView;
    this.appBarMain = appBarMain;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.recyclerViewMenu = recyclerViewMenu;
    this.viewDemo = viewDemo;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching, when requested, happens on
    // the next lines, so that bind receives the DrawerLayout and not the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarMain;
      // The include is found as a plain View, because only the nested binding needs its concrete
      // type.
      View appBarMain = ViewBindings.findChildViewById(rootView, id);
      if (appBarMain == null) {
        break missingId;
      }
      // The nested bind runs before navView is looked up. A problem inside the included layout
      // therefore surfaces first, with whatever exception that binding raises.
      AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);

      // The root is the drawer itself, so it is taken by cast rather than looked up.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.recyclerViewMenu;
      RecyclerView recyclerViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMenu == null) {
        break missingId;
      }

      id = R.id.viewDemo;
      View viewDemo = ViewBindings.findChildViewById(rootView, id);
      if (viewDemo == null) {
        break missingId;
      }
      // viewDemo is handled like appBarMain, but only after navView and recyclerViewMenu passed. A
      // failure inside it therefore comes last.
      ViewDemoBinding binding_viewDemo = ViewDemoBinding.bind(viewDemo);

      // rootView was already cast when drawerLayout was set, so this second cast cannot fail.
      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarMain, drawerLayout,
          navView, recyclerViewMenu, binding_viewDemo);
    }
    // Only the null checks lead here. The cast and the nested binds throw from where they run
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
