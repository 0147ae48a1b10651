/*
 * Has the same fields and steps as DialogTitleBinding but inflates dialog_title_dark, giving a
 * FrameLayout root and one TextView under the id textViewTitle. inflate builds the layout and
 * passes it to bind. bind checks the single child directly and throws with its resource name if it
 * is absent.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.alvenex.R;

public final class DialogTitleDarkBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textViewTitle;

  public DialogTitleDarkBinding(@NonNull FrameLayout rootView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachToParent alone decides whether the root is added; a
    // true value with a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialog_title_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleDarkBinding bind(@NonNull View rootView) {
    TextView textViewTitle = ViewBindings.findChildViewById(rootView, R.id.textViewTitle);
    if (textViewTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.textViewTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the title was found; a root that is not a FrameLayout throws
    // ClassCastException here.
    return new DialogTitleDarkBinding((FrameLayout) rootView, textViewTitle);
  }
}
