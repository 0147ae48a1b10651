/*
 * Binds the fragment_history layout: a LinearLayout root with a RecyclerView, a SpinnerEditText
 * and a TextView. bind looks the three up by id in that order and returns a binding only if all
 * are found. Otherwise it throws a NullPointerException naming the first id absent. The inflate
 * overloads produce the tree and hand it to bind.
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

import pl.alvenex.R;
import pl.alvenex.view.SpinnerEditText;

/**
 * Binding for R.layout.fragment_history. spinnerReportsName sits inside a TextInputLayout that
 * has no id, so the layout has no field for it.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView historyRecyclerView;

  /**
   * This is typed as the custom SpinnerEditText, so a view of another class under this id makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SpinnerEditText spinnerReportsName;

  @NonNull
  public final TextView textViewNoHistory;

  public FragmentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView historyRecyclerView, @NonNull SpinnerEditText spinnerReportsName,
      @NonNull TextView textViewNoHistory) {
    this.rootView = rootView;
    this.historyRecyclerView = historyRecyclerView;
    this.spinnerReportsName = spinnerReportsName;
    this.textViewNoHistory = textViewNoHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching by hand afterwards keeps the
    // value passed to bind the LinearLayout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The recycler is checked first. If it and textViewNoHistory are both absent, only
      // historyRecyclerView is named.
      id = R.id.historyRecyclerView;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.spinnerReportsName;
      // This lookup starts from rootView like the others, so it finds the view under any container
      // that encloses it.
      SpinnerEditText spinnerReportsName = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReportsName == null) {
        break missingId;
      }

      id = R.id.textViewNoHistory;
      TextView textViewNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoHistory == null) {
        break missingId;
      }

      // The root is cast last, after all three lookups. A complete tree whose root is not a
      // LinearLayout fails here with ClassCastException.
      return new FragmentHistoryBinding((LinearLayout) rootView, historyRecyclerView,
          spinnerReportsName, textViewNoHistory);
    }
    // This is reached only via a break. For example, with textViewNoHistory missing, the message
    // ends with id/textViewNoHistory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
