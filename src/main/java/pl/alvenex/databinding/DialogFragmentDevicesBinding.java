/*
 * Gives typed access to the dialog_fragment_devices layout: a device list and a progress bar under
 * a LinearLayout root. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child, casts the root and keeps all three views in final fields.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.alvenex.R;

public final class DialogFragmentDevicesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView listViewDevices;

  @NonNull
  public final ProgressBar progressBarDevices;

  public DialogFragmentDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listViewDevices, @NonNull ProgressBar progressBarDevices) {
    this.rootView = rootView;
    this.listViewDevices = listViewDevices;
    this.progressBarDevices = progressBarDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every call, so a parent only lends layout parameters. The addView
    // below does the attaching and throws NullPointerException if attachToParent is true with a
    // null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDevicesBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.listViewDevices;
      ListView listViewDevices = ViewBindings.findChildViewById(rootView, id);
      if (listViewDevices == null) {
        break missingId;
      }

      id = R.id.progressBarDevices;
      ProgressBar progressBarDevices = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDevices == null) {
        break missingId;
      }

      return new DialogFragmentDevicesBinding((LinearLayout) rootView, listViewDevices,
          progressBarDevices);
    }
    // id still holds the last id tried, so the message names the first missing view. With the list
    // found and the progress bar absent, it reports progressBarDevices.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
