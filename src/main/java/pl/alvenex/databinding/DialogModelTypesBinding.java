/*
 * Binds the dialog_model_types layout, whose ConstraintLayout root contains a search field, a
 * RecyclerView, a SpinnerEditText and two TextInputLayouts. inflate creates the tree and calls
 * bind. bind fetches the five children by id in declaration order and stops at the first one not
 * found, raising an error that names it. Otherwise it returns a binding whose final fields hold
 * the root and all five children.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.alvenex.R;
import pl.alvenex.view.SpinnerEditText;

public final class DialogModelTypesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editTextSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SpinnerEditText spinnerTypes;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayoutFilter;

  public DialogModelTypesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editTextSearch, @NonNull RecyclerView recyclerView,
      @NonNull SpinnerEditText spinnerTypes, @NonNull TextInputLayout textInputLayout,
      @NonNull TextInputLayout textInputLayoutFilter) {
    this.rootView = rootView;
    this.editTextSearch = editTextSearch;
    this.recyclerView = recyclerView;
    this.spinnerTypes = spinnerTypes;
    this.textInputLayout = textInputLayout;
    this.textInputLayoutFilter = textInputLayoutFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModelTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root is detached and has no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModelTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false whatever attachToParent says. When
    // attachToParent is true, the addView below attaches the root, and a null parent there throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_model_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModelTypesBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.editTextSearch;
      TextInputEditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinnerTypes;
      SpinnerEditText spinnerTypes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTypes == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayoutFilter;
      TextInputLayout textInputLayoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutFilter == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast still throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new DialogModelTypesBinding((ConstraintLayout) rootView, editTextSearch, recyclerView,
          spinnerTypes, textInputLayout, textInputLayoutFilter);
    }
    // With everything present except textInputLayoutFilter, the last id assigned is
    // R.id.textInputLayoutFilter. That is the name resolved here and put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
