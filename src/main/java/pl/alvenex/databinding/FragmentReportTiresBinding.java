/*
 * Binds the report-tires layout, whose root is itself a RecyclerView, so bind needs no child
 * lookup. inflate builds the tree from R.layout.fragment_report_tires, and bind casts that root
 * once for each field.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import pl.alvenex.R;

public final class FragmentReportTiresBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  /**
   * The same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentReportTiresBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportTiresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportTiresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_tires, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportTiresBinding bind(@NonNull View rootView) {
    // An explicit null check, because the annotation is not enforced at runtime; bind fails here
    // before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both casts throw ClassCastException if the root is not a RecyclerView.
    return new FragmentReportTiresBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
