/*
 * Binds the report-photos layout's add-photo floating action button and its photo RecyclerView to
 * typed fields under a ConstraintLayout root. inflate builds the tree from
 * R.layout.fragment_report_photos and passes the root to bind. bind looks up both children and
 * constructs the binding only when both exist; otherwise it throws a NullPointerException naming
 * the absent view.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.alvenex.R;

public final class FragmentReportPhotosBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton buttonAddPhoto;

  @NonNull
  public final RecyclerView recyclerViewPhotos;

  public FragmentReportPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton buttonAddPhoto, @NonNull RecyclerView recyclerViewPhotos) {
    this.rootView = rootView;
    this.buttonAddPhoto = buttonAddPhoto;
    this.recyclerViewPhotos = recyclerViewPhotos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_report_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportPhotosBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // On a break, id still holds the id that failed. Example: with buttonAddPhoto present but
    // recyclerViewPhotos absent, the exception names recyclerViewPhotos.
    missingId: {
      id = R.id.buttonAddPhoto;
      FloatingActionButton buttonAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPhoto == null) {
        break missingId;
      }

      id = R.id.recyclerViewPhotos;
      RecyclerView recyclerViewPhotos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPhotos == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentReportPhotosBinding((ConstraintLayout) rootView, buttonAddPhoto,
          recyclerViewPhotos);
    }
    // getResourceName converts the failing int id into its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
