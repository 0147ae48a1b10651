/*
 * Binds the six required child views of the sync settings page under a ScrollView root. Both
 * inflate variants inflate the layout without attaching it and then attach it only on request, and
 * every path ends in bind. bind checks buttonSync first and textViewLastSync last. The first id it
 * cannot find ends the search with a NullPointerException naming that id, so a binding is only
 * ever built with every field set.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import pl.alvenex.R;

/**
 * Binding for R.layout.fragment_sync, the sync server settings page.
 */
public final class FragmentSyncBinding implements ViewBinding {
  /**
   * Returned as is by getRoot.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonSync;

  @NonNull
  public final MaterialButton buttonSyncClear;

  @NonNull
  public final TextInputEditText editTextSyncApi;

  @NonNull
  public final TextInputEditText editTextSyncLogin;

  @NonNull
  public final TextInputEditText editTextSyncPassword;

  @NonNull
  public final TextView textViewLastSync;

  public FragmentSyncBinding(@NonNull ScrollView rootView, @NonNull MaterialButton buttonSync,
      @NonNull MaterialButton buttonSyncClear, @NonNull TextInputEditText editTextSyncApi,
      @NonNull TextInputEditText editTextSyncLogin, @NonNull TextInputEditText editTextSyncPassword,
      @NonNull TextView textViewLastSync) {
    this.rootView = rootView;
    this.buttonSync = buttonSync;
    this.buttonSyncClear = buttonSyncClear;
    this.editTextSyncApi = editTextSyncApi;
    this.editTextSyncLogin = editTextSyncLogin;
    this.editTextSyncPassword = editTextSyncPassword;
    this.textViewLastSync = textViewLastSync;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the returned View is the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_sync, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with a NullPointerException. The one-argument
      // inflate avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and leaves id at the last id tried, which
    // is the one that was missing.
    missingId: {
      id = R.id.buttonSync;
      MaterialButton buttonSync = ViewBindings.findChildViewById(rootView, id);
      if (buttonSync == null) {
        break missingId;
      }

      id = R.id.buttonSyncClear;
      MaterialButton buttonSyncClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonSyncClear == null) {
        break missingId;
      }

      id = R.id.editTextSyncApi;
      TextInputEditText editTextSyncApi = ViewBindings.findChildViewById(rootView, id);
      if (editTextSyncApi == null) {
        break missingId;
      }

      id = R.id.editTextSyncLogin;
      TextInputEditText editTextSyncLogin = ViewBindings.findChildViewById(rootView, id);
      if (editTextSyncLogin == null) {
        break missingId;
      }

      id = R.id.editTextSyncPassword;
      TextInputEditText editTextSyncPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextSyncPassword == null) {
        break missingId;
      }

      id = R.id.textViewLastSync;
      // findChildViewById is generic, so if the view with this id is not a TextView, the implicit
      // cast fails with ClassCastException rather than returning null.
      TextView textViewLastSync = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastSync == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws.
      return new FragmentSyncBinding((ScrollView) rootView, buttonSync, buttonSyncClear,
          editTextSyncApi, editTextSyncLogin, editTextSyncPassword, textViewLastSync);
    }
    // Resolves the int id to its resource name, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
