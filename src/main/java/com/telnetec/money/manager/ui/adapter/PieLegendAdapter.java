/*
 * Renders a legend for a pie chart, with one RecyclerView row per PieEntry showing a color swatch,
 * the entry's label and its value as a percentage. Swatch colors come from the colorsPie string
 * array resource. They are assigned by position and cycle when there are more entries than colors.
 */
package com.telnetec.money.manager.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

public class PieLegendAdapter extends RecyclerView.Adapter<PieLegendAdapter.ViewHolder> {

    private ArrayList<PieEntry> mEntries = new ArrayList<>();

    public PieLegendAdapter(ArrayList<PieEntry> entries) {
        mEntries = entries;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_pie_legend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mEntries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        // bound by PieLegendAdapter$ViewHolder$$ViewBinder
        CardView labelColor;
        TextView tvLabel;
        TextView tvPercent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {

            // The palette is read and parsed again on every bind. Color.parseColor throws
            // IllegalArgumentException on any entry it cannot parse.
            String[] colorNames = itemView.getContext().getResources().getStringArray(R.array.colorsPie);
            int[] colors = new int[colorNames.length];
            for (int i=0; i<colors.length; i++) {
                colors[i] = Color.parseColor(colorNames[i]);
            }
            PieEntry entry = mEntries.get(position);

            // The position is taken modulo the palette size, so with 5 colors, entry 7 reuses
            // color 2.
            labelColor.setCardBackgroundColor(colors[position%colors.length]);
            tvLabel.setText(entry.getLabel());
            // The value is printed unscaled, with one decimal and a % sign, so 12.345 becomes
            // "12.3%". The decimal separator follows the default locale.
            tvPercent.setText(String.format("%.1f", entry.getValue())+"%");

        }
    }
}
