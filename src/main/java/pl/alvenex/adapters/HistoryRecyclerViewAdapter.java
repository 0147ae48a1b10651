/*
 * Shows a collection of Measurement records as numbered history rows. Colours are read once in the
 * constructor. setItems swaps the collection and the unit mode, then redraws every row. Each bind
 * sets the value text in the chosen unit, tints the type label by the measurement's interpretation
 * index, and picks or hides a place icon.
 */
package pl.alvenex.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import pl.alvenex.R;
import pl.alvenex.common.Utils;
import pl.alvenex.model.Measurement;

public class HistoryRecyclerViewAdapter extends RecyclerView.Adapter<HistoryItemViewHolder> {
    public Collection measurements;
    public int valueMode;

    public final int buttonColor;
    /**
     * Indexed by a measurement's valueInterpretation; entry 0 is also applied first in every bind.
     */
    public final int[] interpretationColors;

    public HistoryRecyclerViewAdapter(Context context, Collection<Measurement> measurements,
                                      int valueMode) {
        this.measurements = measurements;
        this.valueMode = valueMode;

        buttonColor = context.getResources().getColor(R.color.button_color2);
        interpretationColors = context.getResources().getIntArray(R.array.color_interpretations);
    }

    @Override
    public int getItemCount() {
        // The collection must be non-null here, since it is read with no null check.
        return measurements.size();
    }

    public void setItems(Collection<Measurement> measurements, int valueMode) {
        this.measurements = measurements;
        this.valueMode = valueMode;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HistoryItemViewHolder holder, int position) {
        // Items are found by array position, so each bind copies the whole collection and depends
        // on its iteration order.
        Measurement measurement = (Measurement) measurements.toArray()[position];

        // Positions are shown starting at 1, so the item at index 0 reads "1.".
        holder.textViewPosition.setText(String.format(Locale.getDefault(), "%d.", position + 1));
        holder.textViewType.setText(measurement.materialTypeName);

        // 0 shows micrometres, anything else shows mils
        if (valueMode == 0) {
            // The cast truncates the value, so 12.9 is shown as "12μm".
            holder.textViewValue.setText(String.format(Locale.getDefault(), "%d\u03bcm", (int) measurement.value));
        } else {
            // The value in mils is shown with two decimals, using the default locale's decimal
            // separator.
            holder.textViewValue.setText(String.format(Locale.getDefault(), "%.2fmils", Utils.getMils(measurement.value)));
        }

        holder.textViewDate.setText(measurement.date);

        holder.textViewType.getBackground().setColorFilter(interpretationColors[0], PorterDuff.Mode.SRC_ATOP);
        // An in-range index selects its colour. With four colours, for example, 2 selects the
        // third one, while -1 or 4 falls through to buttonColor.
        if (measurement.valueInterpretation >= 0 && measurement.valueInterpretation < interpretationColors.length) {
            holder.textViewType.getBackground().setColorFilter(interpretationColors[measurement.valueInterpretation], PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.textViewType.getBackground().setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
        }

        // Visibility is reset first because a recycled holder may still be invisible from an
        // earlier row with an unknown place.
        holder.imageView.setVisibility(View.VISIBLE);
        // Place 1 shows the inside icon, 0 shows the outside icon, and any other value hides the
        // icon while keeping its space in the layout.
        if (measurement.place == 1) {
            int color = ContextCompat.getColor(holder.container.getContext(), R.color.button_color1);
            holder.imageView.setImageResource(R.drawable.ic_inside);
            holder.imageView.setColorFilter(color);
        } else if (measurement.place == 0) {
            int color = ContextCompat.getColor(holder.container.getContext(), R.color.colorPrimary);
            holder.imageView.setImageResource(R.drawable.ic_outside);
            holder.imageView.setColorFilter(color);
        } else {
            holder.imageView.setVisibility(View.INVISIBLE);
        }
    }

    @NotNull
    @Override
    public HistoryItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_history, null);

        HistoryItemViewHolder itemViewHolder = new HistoryItemViewHolder(v);

        return itemViewHolder;
    }
}
