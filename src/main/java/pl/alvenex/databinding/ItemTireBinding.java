/*
 * Gives typed access to the views of the item_tire layout. Both inflate overloads build the view
 * tree from the layout resource and pass its root to bind, which looks up sixteen required
 * descendants by id and hands them, with the root, to the constructor. The fields are final and
 * point at views owned by that tree, so a binding stays useful only while its tree is in use. bind
 * can also be called on a tree inflated elsewhere, under the same checks.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.alvenex.R;
import pl.alvenex.view.SpinnerEditText;
import pl.alvenex.view.SpinnerSearchEditText;

/**
 * Instances normally come from bind, which tests every lookup before calling the constructor; the
 * public constructor checks nothing itself.
 */
public final class ItemTireBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts the view it is given to ConstraintLayout, so the layout's root
   * must be that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCopy;

  @NonNull
  public final TextInputEditText editTextM1;

  @NonNull
  public final TextInputEditText editTextM2;

  @NonNull
  public final TextInputEditText editTextSize1;

  @NonNull
  public final TextInputEditText editTextSize2;

  @NonNull
  public final TextInputEditText editTextSize3;

  @NonNull
  public final SpinnerSearchEditText spinnerType;

  @NonNull
  public final SpinnerEditText spinnerType2;

  /**
   * The seven TextInputLayout fields are required like the inputs: if the layout loses any of
   * their ids, bind throws instead of leaving a null here.
   */
  @NonNull
  public final TextInputLayout textInputLayout10;

  @NonNull
  public final TextInputLayout textInputLayout4;

  @NonNull
  public final TextInputLayout textInputLayout5;

  @NonNull
  public final TextInputLayout textInputLayout6;

  @NonNull
  public final TextInputLayout textInputLayout7;

  @NonNull
  public final TextInputLayout textInputLayout8;

  @NonNull
  public final TextInputLayout textInputLayout9;

  @NonNull
  public final TextView textViewTitle;

  public ItemTireBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonCopy,
      @NonNull TextInputEditText editTextM1, @NonNull TextInputEditText editTextM2,
      @NonNull TextInputEditText editTextSize1, @NonNull TextInputEditText editTextSize2,
      @NonNull TextInputEditText editTextSize3, @NonNull SpinnerSearchEditText spinnerType,
      @NonNull SpinnerEditText spinnerType2, @NonNull TextInputLayout textInputLayout10,
      @NonNull TextInputLayout textInputLayout4, @NonNull TextInputLayout textInputLayout5,
      @NonNull TextInputLayout textInputLayout6, @NonNull TextInputLayout textInputLayout7,
      @NonNull TextInputLayout textInputLayout8, @NonNull TextInputLayout textInputLayout9,
      @NonNull TextView textViewTitle) {
    // Plain assignment with no checks; the non-null promise of each field rests on bind having
    // tested the lookup first.
    this.rootView = rootView;
    this.buttonCopy = buttonCopy;
    this.editTextM1 = editTextM1;
    this.editTextM2 = editTextM2;
    this.editTextSize1 = editTextSize1;
    this.editTextSize2 = editTextSize2;
    this.editTextSize3 = editTextSize3;
    this.spinnerType = spinnerType;
    this.spinnerType2 = spinnerType2;
    this.textInputLayout10 = textInputLayout10;
    this.textInputLayout4 = textInputLayout4;
    this.textInputLayout5 = textInputLayout5;
    this.textInputLayout6 = textInputLayout6;
    this.textInputLayout7 = textInputLayout7;
    this.textInputLayout8 = textInputLayout8;
    this.textInputLayout9 = textInputLayout9;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout on every call, the view to add to a parent or set as
    // content.
    return rootView;
  }

  @NonNull
  public static ItemTireBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container; use the three-argument
    // form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root, but attach is
    // false; adding happens below only on request, and then the parent must not be null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_tire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the root is already in the parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemTireBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves this block and skips the return, so the throw below is reached only when a
    // lookup returned null, with id still holding that view's id.
    missingId: {
      id = R.id.buttonCopy;
      // A null result means no descendant of the root carries this id; a view of another class
      // throws ClassCastException when assigned to the typed local.
      MaterialButton buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.editTextM1;
      TextInputEditText editTextM1 = ViewBindings.findChildViewById(rootView, id);
      if (editTextM1 == null) {
        break missingId;
      }

      id = R.id.editTextM2;
      TextInputEditText editTextM2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextM2 == null) {
        break missingId;
      }

      id = R.id.editTextSize1;
      TextInputEditText editTextSize1 = ViewBindings.findChildViewById(rootView, id);
      if (editTextSize1 == null) {
        break missingId;
      }

      id = R.id.editTextSize2;
      TextInputEditText editTextSize2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextSize2 == null) {
        break missingId;
      }

      id = R.id.editTextSize3;
      TextInputEditText editTextSize3 = ViewBindings.findChildViewById(rootView, id);
      if (editTextSize3 == null) {
        break missingId;
      }

      id = R.id.spinnerType;
      SpinnerSearchEditText spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.spinnerType2;
      SpinnerEditText spinnerType2 = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType2 == null) {
        break missingId;
      }

      id = R.id.textInputLayout10;
      TextInputLayout textInputLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout10 == null) {
        break missingId;
      }

      id = R.id.textInputLayout4;
      TextInputLayout textInputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout4 == null) {
        break missingId;
      }

      id = R.id.textInputLayout5;
      TextInputLayout textInputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout5 == null) {
        break missingId;
      }

      id = R.id.textInputLayout6;
      TextInputLayout textInputLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout6 == null) {
        break missingId;
      }

      id = R.id.textInputLayout7;
      TextInputLayout textInputLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout7 == null) {
        break missingId;
      }

      id = R.id.textInputLayout8;
      TextInputLayout textInputLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout8 == null) {
        break missingId;
      }

      id = R.id.textInputLayout9;
      TextInputLayout textInputLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout9 == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException for a root of another type, even after every child was
      // found.
      return new ItemTireBinding((ConstraintLayout) rootView, buttonCopy, editTextM1, editTextM2,
          editTextSize1, editTextSize2, editTextSize3, spinnerType, spinnerType2, textInputLayout10,
          textInputLayout4, textInputLayout5, textInputLayout6, textInputLayout7, textInputLayout8,
          textInputLayout9, textViewTitle);
    }
    // Example: if only editTextSize2 is absent, five lookups succeed, the sixth breaks with id
    // equal to R.id.editTextSize2, and the message ends with its full resource name in
    // package:id/editTextSize2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
