/*
 * Shows a collection of Guide items as a checkbox list. The constructor first restores each
 * guide's selected flag from the private "guides" preferences, keyed by the guide's text. Every
 * view holder shares one GuideCheckedChangeListener built around this adapter, and the context,
 * collection and preferences editor are public fields. Binding finds an item by turning the
 * collection into an array at the given position, so the collection's iteration order has to stay
 * the same between binds.
 */
package pl.alvenex.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

import app.ui.callbacks2.GuideCheckedChangeListener;
import pl.alvenex.NApp;
import pl.alvenex.R;
import pl.alvenex.model.Guide;

public class HelperRecyclerViewAdapter extends RecyclerView.Adapter<HelperItemViewHolder> {
    public final Collection guides;
    public final Context context;
    public final SharedPreferences.Editor prefsEditor;
    public final GuideCheckedChangeListener checkListener = new GuideCheckedChangeListener(this);

    @SuppressLint("CommitPrefEdits")
    public HelperRecyclerViewAdapter(Context context, Collection<Guide> guides) {
        this.context = context;
        this.guides = guides;

        SharedPreferences sharedPref = context.getSharedPreferences("guides", Context.MODE_PRIVATE);
        // One editor is created and kept for the adapter's lifetime; the suppressed lint check is
        // the warning about an editor that is never committed, which this class itself does not
        // do.
        prefsEditor = sharedPref.edit();

        // restore each guide's saved checked state
        if (guides != null) {
            for (Guide guide : guides) {
                // A guide with no saved entry starts unchecked, and guides with equal text share
                // one preference key.
                guide.selected = sharedPref.getBoolean(guide.text, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null collection shows as an empty list rather than failing.
        return guides != null ? guides.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final HelperItemViewHolder holder, int position) {
        // Copying the collection to an array on each bind costs time proportional to its size for
        // every row.
        Guide guide = (Guide)guides.toArray()[position];
        // The tag is set before setChecked because setChecked fires the shared listener when the
        // state changes, and a recycled holder would otherwise still carry the old row's position.
        holder.checkBox.setTag(position);

        holder.checkBox.setText(guide.text);
        holder.checkBox.setChecked(guide.selected);
    }

    @NonNull
    @Override
    public HelperItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_helper, null);

        HelperItemViewHolder holder = new HelperItemViewHolder(v, checkListener);

        // Night mode is read only when a holder is created, so existing holders keep their text
        // colours until new ones are inflated.
        boolean nightMode = NApp.Companion.getApp().getAppSettings().nightMode;
        if (nightMode) {
            holder.checkBox.setTextColor(context.getResources().getColorStateList(R.color.guide_checkbox_night));
        } else {
            holder.checkBox.setTextColor(context.getResources().getColorStateList(R.color.guide_checkbox));
        }

        return holder;
    }
}
