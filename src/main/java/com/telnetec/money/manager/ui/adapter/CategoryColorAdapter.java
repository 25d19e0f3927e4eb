/*
 * Shows a palette of colour strings as tiles. Each tile pairs the parsed colour with its lightest
 * shade and shows a tick on the selected one. A tap reports the colour string to the Listener,
 * moves the selection, and rebinds every row.
 */
package com.telnetec.money.manager.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.shopgun.android.materialcolorcreator.MaterialColor;
import com.shopgun.android.materialcolorcreator.MaterialColorImpl;
import com.shopgun.android.materialcolorcreator.Shade;

public class CategoryColorAdapter extends RecyclerView.Adapter<CategoryColorAdapter.ViewHolder> {
    private final String TAG = getClass().getName();

    private Listener mListener;
    private String[] mColors;
    /**
     * Starts at 0, so the first colour is ticked before any tap.
     */
    private int mSelectedPosition = 0;

    public CategoryColorAdapter(String[] colors, Listener listener) {
        this.mColors = colors;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_color, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // One tile per array entry, with no extra item.
        return mColors.length;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.main_color)
        CardView mainColor;

        @BindView(R.id.sub_color)
        CardView subColor;

        @BindView(R.id.img_tick)
        ImageView imgTick;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // The click listener is replaced on every bind, so it always reports the colour at the
            // position this row currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnColorSelected(mColors[position]);
                    mSelectedPosition = position;
                    notifyDataSetChanged();
                }
            });
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every entry in mColors must be a valid colour string.
            MaterialColor _mainColor = new MaterialColorImpl(Color.parseColor(mColors[position]));
            MaterialColor _subColor = _mainColor.getColor(Shade.Shade50);
            // Only the tile at mSelectedPosition shows the tick. All other rows hide it, which
            // clears any tick left over from a reused view.
            if (mSelectedPosition >= 0 && position == mSelectedPosition) {
                imgTick.setVisibility(View.VISIBLE);
            } else {
                imgTick.setVisibility(View.GONE);
            }
            mainColor.setCardBackgroundColor(_mainColor.getValue());
            subColor.setCardBackgroundColor(_subColor.getValue());
        }
    }

    public interface Listener {
        void OnColorSelected(String color);
    }

}
