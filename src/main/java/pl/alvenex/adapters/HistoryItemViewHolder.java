/*
 * Caches the views of one history row, which are the position, type, value and date labels and an
 * icon, so the adapter's binding does not look them up by id each time.
 */
package pl.alvenex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pl.alvenex.R;

public class HistoryItemViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public TextView textViewPosition;
    public TextView textViewType;
    public TextView textViewValue;
    public TextView textViewDate;
    public ImageView imageView;

    public HistoryItemViewHolder(View view) {
        super(view);

        // The whole row view; the adapter uses its context to resolve icon colours.
        this.container = view;
        textViewPosition = view.findViewById(R.id.textViewPosition);
        textViewType = view.findViewById(R.id.textViewType);
        textViewValue = view.findViewById(R.id.textViewValue);
        textViewDate = view.findViewById(R.id.textViewDate);
        imageView = view.findViewById(R.id.imageView);
    }
}
