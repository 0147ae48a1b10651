/*
 * Holds typed references to the views of the activity_camera layout: a FrameLayout root, a
 * FloatingActionButton, a CameraSourcePreview, an ImageView and two TextViews. Callers get an
 * instance from inflate, which builds a new tree from the layout, or from bind, which works on a
 * tree that already exists. Both paths end in bind. bind looks up each child by id and stops at
 * the first id it cannot find. The fields are final and set only in the constructor, so a binding
 * stays tied to the one tree it was made from.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.alvenex.R;
import pl.alvenex.camera.CameraSourcePreview;

/**
 * Binding for R.layout.activity_camera, shared by CameraActivity and CameraFragment. The
 * preview fills the root FrameLayout and the other views lie on top of it.
 */
public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton buttonPhoto;

  @NonNull
  public final CameraSourcePreview cameraPreview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewValue;

  /**
   * The constructor takes the views as given and checks nothing; bind is the path that proves each
   * one exists before calling it.
   */
  public ActivityCameraBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton buttonPhoto, @NonNull CameraSourcePreview cameraPreview,
      @NonNull ImageView imageView, @NonNull TextView textViewMessage,
      @NonNull TextView textViewValue) {
    this.rootView = rootView;
    this.buttonPhoto = buttonPhoto;
    this.cameraPreview = cameraPreview;
    this.imageView = imageView;
    this.textViewMessage = textViewMessage;
    this.textViewValue = textViewValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from. The root therefore
    // comes back detached, and the width and height the XML gives it are not applied yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params of the parent's type; attaching is
    // done by hand below. If attachToParent is true while parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so when a lookup returns null and breaks out of this
    // block, id still names the view that was missing.
    missingId: {
      id = R.id.buttonPhoto;
      FloatingActionButton buttonPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhoto == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      CameraSourcePreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewValue;
      TextView textViewValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewValue == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five children were found. A missing child
      // is therefore reported before a wrong root type, and a complete tree with another root type
      // throws ClassCastException here.
      return new ActivityCameraBinding((FrameLayout) rootView, buttonPhoto, cameraPreview,
          imageView, textViewMessage, textViewValue);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message ends
    // in something like id/cameraPreview rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
