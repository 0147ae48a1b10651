/*
 * Binds the activity_license layout, a lone WebView that serves as both the root and the content
 * view. bind skips child lookups, rejects a null root, casts it to WebView and stores that one
 * object in both fields. The inflate overloads inflate the layout and feed the result to bind.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.alvenex.R;

/**
 * The layout is a single WebView, so rootView and webView refer to the same object.
 */
public final class ActivityLicenseBinding implements ViewBinding {
  @NonNull
  public final WebView rootView;

  @NonNull
  public final WebView webView;

  /**
   * bind always passes the same object twice; the constructor does not check that the two
   * arguments match.
   */
  public ActivityLicenseBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand ensures bind gets the WebView itself, because an inflater told to attach
    // returns the parent instead.
    View root = inflater.inflate(R.layout.activity_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicenseBinding bind(@NonNull View rootView) {
    // This check throws NullPointerException with the message rootView before the cast, so a null
    // root is reported by name instead of surfacing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    WebView webView = (WebView) rootView;

    return new ActivityLicenseBinding((WebView) rootView, webView);
  }
}
