/*
 * Holds one checkbox row for a RecyclerView, looking the checkbox up once and attaching the
 * adapter's shared checked-change listener at creation, so rebinding a recycled row keeps that
 * same listener.
 */
package pl.alvenex.adapters;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import pl.alvenex.R;

public class HelperItemViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public AppCompatCheckBox checkBox;
    public CompoundButton.OnCheckedChangeListener listener;

    public HelperItemViewHolder(View item, CompoundButton.OnCheckedChangeListener listener) {
        super(item);
        this.container = item;
        this.listener = listener;
        this.checkBox = item.findViewById(R.id.checkBox);
        this.checkBox.setOnCheckedChangeListener(listener);
    }
}
