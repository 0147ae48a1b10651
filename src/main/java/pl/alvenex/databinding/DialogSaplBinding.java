/*
 * Holds typed references to the views of the dialog_sapl layout, whose root is a ScrollView, so
 * callers reach them through fields instead of repeated findViewById calls. Either inflate
 * overload creates the layout and passes the root to bind. bind looks up all sixteen child views
 * in a fixed order and hands them, with the root, to the constructor. bind can also be called
 * directly on an already inflated view, as long as its root is a ScrollView that contains every
 * id. Once built, the object never changes, since each field is final and set once.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.alvenex.R;
import pl.alvenex.view.SpinnerEditText;

/**
 * Implements ViewBinding, whose getRoot gives access to the top view without knowing the concrete
 * binding class.
 */
public final class DialogSaplBinding implements ViewBinding {
  /**
   * The inflated top view; bind casts the view it receives to ScrollView, and getRoot returns this
   * same reference.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonGetInside;

  @NonNull
  public final MaterialButton buttonGetOutside;

  @NonNull
  public final TextInputEditText editTextSaplInsideValue;

  @NonNull
  public final TextInputEditText editTextSaplOutsideValue;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final SpinnerEditText spinnerSaplInside;

  @NonNull
  public final SpinnerEditText spinnerSaplOutside;

  @NonNull
  public final SwitchMaterial switchInside;

  @NonNull
  public final SwitchMaterial switchOutside;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextInputLayout textInputLayout3;

  @NonNull
  public final TextInputLayout textInputLayout4;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  public DialogSaplBinding(@NonNull ScrollView rootView, @NonNull MaterialButton buttonGetInside,
      @NonNull MaterialButton buttonGetOutside, @NonNull TextInputEditText editTextSaplInsideValue,
      @NonNull TextInputEditText editTextSaplOutsideValue, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull SpinnerEditText spinnerSaplInside,
      @NonNull SpinnerEditText spinnerSaplOutside, @NonNull SwitchMaterial switchInside,
      @NonNull SwitchMaterial switchOutside, @NonNull TextInputLayout textInputLayout,
      @NonNull TextInputLayout textInputLayout2, @NonNull TextInputLayout textInputLayout3,
      @NonNull TextInputLayout textInputLayout4, @NonNull TextView textView17,
      @NonNull TextView textView18) {
    this.rootView = rootView;
    this.buttonGetInside = buttonGetInside;
    this.buttonGetOutside = buttonGetOutside;
    this.editTextSaplInsideValue = editTextSaplInsideValue;
    this.editTextSaplOutsideValue = editTextSaplOutsideValue;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.spinnerSaplInside = spinnerSaplInside;
    this.spinnerSaplOutside = spinnerSaplOutside;
    this.switchInside = switchInside;
    this.switchOutside = switchOutside;
    this.textInputLayout = textInputLayout;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout3 = textInputLayout3;
    this.textInputLayout4 = textInputLayout4;
    this.textView17 = textView17;
    this.textView18 = textView18;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use ScrollView methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching; without a parent, the
   * root's layout_ attributes are not turned into layout params.
   */
  @NonNull
  public static DialogSaplBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root gets layout params that suit that container,
   * but always tells it not to attach; attaching is done separately below.
   */
  @NonNull
  public static DialogSaplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sapl, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the root just inflated, so any id missing from the layout surfaces
    // here as bind's exception.
    return bind(root);
  }

  /**
   * Requires rootView to be a ScrollView; otherwise the cast at the end throws ClassCastException,
   * but only after every child lookup has succeeded.
   */
  @NonNull
  public static DialogSaplBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this labelled block is the only way to reach the throw below, because the block
    // otherwise ends in a return.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so if both switchInside and
      // textView18 are absent, only switchInside is reported.
      id = R.id.buttonGetInside;
      // findChildViewById searches the views below rootView, not rootView itself.
      MaterialButton buttonGetInside = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetInside == null) {
        break missingId;
      }

      id = R.id.buttonGetOutside;
      MaterialButton buttonGetOutside = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetOutside == null) {
        break missingId;
      }

      id = R.id.editTextSaplInsideValue;
      TextInputEditText editTextSaplInsideValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextSaplInsideValue == null) {
        break missingId;
      }

      id = R.id.editTextSaplOutsideValue;
      TextInputEditText editTextSaplOutsideValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextSaplOutsideValue == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.spinnerSaplInside;
      SpinnerEditText spinnerSaplInside = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSaplInside == null) {
        break missingId;
      }

      id = R.id.spinnerSaplOutside;
      SpinnerEditText spinnerSaplOutside = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSaplOutside == null) {
        break missingId;
      }

      id = R.id.switchInside;
      SwitchMaterial switchInside = ViewBindings.findChildViewById(rootView, id);
      if (switchInside == null) {
        break missingId;
      }

      id = R.id.switchOutside;
      SwitchMaterial switchOutside = ViewBindings.findChildViewById(rootView, id);
      if (switchOutside == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = R.id.textInputLayout4;
      TextInputLayout textInputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout4 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // Every local here is non-null, since any null would have led to a break above.
      return new DialogSaplBinding((ScrollView) rootView, buttonGetInside, buttonGetOutside,
          editTextSaplInsideValue, editTextSaplOutsideValue, imageView5, imageView6,
          spinnerSaplInside, spinnerSaplOutside, switchInside, switchOutside, textInputLayout,
          textInputLayout2, textInputLayout3, textInputLayout4, textView17, textView18);
    }
    // getResourceName gives the "package:type/entry" form, for example
    // "pl.alvenex:id/buttonGetInside" when that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of inflate or bind never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
