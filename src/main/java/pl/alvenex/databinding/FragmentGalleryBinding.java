/*
 * Binds the fragment_gallery layout to typed fields: a LinearLayout root, five MaterialButtons, an
 * inner LinearLayout, a RecyclerView and a TextView. bind checks the eight children by id, one at
 * a time in the order the fields are declared. It breaks out at the first one missing and reports
 * it by resource name, so only a tree with all eight yields a binding. The inflate overloads
 * inflate the layout, attach it by hand when asked, and always finish through bind, so a binding
 * obtained either way has passed the same checks.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.alvenex.R;

/**
 * Binding for R.layout.fragment_gallery. linearTools is the selection bar above the photo grid.
 */
public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final MaterialButton buttonDeleteAll;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final MaterialButton buttonSelectAll;

  @NonNull
  public final MaterialButton buttonShareAll;

  /**
   * It is looked up on its own from the root, so the buttons are found whether or not they sit
   * inside this layout.
   */
  @NonNull
  public final LinearLayout linearTools;

  @NonNull
  public final RecyclerView recyclerViewGallery;

  @NonNull
  public final TextView textViewSelectionCount;

  /**
   * The constructor stores whatever it is given; the presence checks live only in bind.
   */
  public FragmentGalleryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonClose,
      @NonNull MaterialButton buttonDeleteAll, @NonNull MaterialButton buttonSave,
      @NonNull MaterialButton buttonSelectAll, @NonNull MaterialButton buttonShareAll,
      @NonNull LinearLayout linearTools, @NonNull RecyclerView recyclerViewGallery,
      @NonNull TextView textViewSelectionCount) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonDeleteAll = buttonDeleteAll;
    this.buttonSave = buttonSave;
    this.buttonSelectAll = buttonSelectAll;
    this.buttonShareAll = buttonShareAll;
    this.linearTools = linearTools;
    this.recyclerViewGallery = recyclerViewGallery;
    this.textViewSelectionCount = textViewSelectionCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing a null parent and false: nothing is attached, and no parent
    // layout params are made for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than parent. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id is exactly the failed lookup. For
    // example, a tree lacking both buttonSave and linearTools reports buttonSave, because
    // linearTools is never reached.
    missingId: {
      id = R.id.buttonClose;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonDeleteAll;
      MaterialButton buttonDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAll == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonSelectAll;
      MaterialButton buttonSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectAll == null) {
        break missingId;
      }

      id = R.id.buttonShareAll;
      MaterialButton buttonShareAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareAll == null) {
        break missingId;
      }

      id = R.id.linearTools;
      LinearLayout linearTools = ViewBindings.findChildViewById(rootView, id);
      if (linearTools == null) {
        break missingId;
      }

      id = R.id.recyclerViewGallery;
      RecyclerView recyclerViewGallery = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGallery == null) {
        break missingId;
      }

      id = R.id.textViewSelectionCount;
      // This is the last of the eight checks; only when it passes does control reach the
      // constructor call.
      TextView textViewSelectionCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectionCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeeded. A complete tree
      // with a different root type throws ClassCastException here.
      return new FragmentGalleryBinding((LinearLayout) rootView, buttonClose, buttonDeleteAll,
          buttonSave, buttonSelectAll, buttonShareAll, linearTools, recyclerViewGallery,
          textViewSelectionCount);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // id/textViewSelectionCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
