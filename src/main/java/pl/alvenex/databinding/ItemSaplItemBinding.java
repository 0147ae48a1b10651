/*
 * Binds item_sapl_item, a LinearLayout row with three text views: a name and two values. The
 * inflate overloads create the row and pass it to bind. bind finds the three text views and
 * returns a binding holding them, or throws if any is absent.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.alvenex.R;

/**
 * A view binding class for the layout file R.layout.item_sapl_item.
 */
public final class ItemSaplItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewValue1;

  @NonNull
  public final TextView textViewValue2;

  public ItemSaplItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewName,
      @NonNull TextView textViewValue1, @NonNull TextView textViewValue2) {
    this.rootView = rootView;
    this.textViewName = textViewName;
    this.textViewValue1 = textViewValue1;
    this.textViewValue2 = textViewValue2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaplItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no layout parameters from a container are applied and the row is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaplItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sapl_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaplItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go name, first value, second value; id tracks the current one, so when only
    // textViewValue2 is missing the message names R.id.textViewValue2.
    missingId: {
      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewValue1;
      TextView textViewValue1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewValue1 == null) {
        break missingId;
      }

      id = R.id.textViewValue2;
      TextView textViewValue2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewValue2 == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root element is of
      // another type.
      return new ItemSaplItemBinding((LinearLayout) rootView, textViewName, textViewValue1,
          textViewValue2);
    }
    // Throws instead of returning a partly filled binding, so every field of a returned binding is
    // non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
