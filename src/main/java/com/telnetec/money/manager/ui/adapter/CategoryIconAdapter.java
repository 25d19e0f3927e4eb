/*
 * Shows a list of icon names as tappable cards in a RecyclerView and keeps one selected position.
 * The selected card is tinted in the current color and every other card uses fixed inactive
 * colors. Each row's drawable is looked up from its name through DrawbaleUtil. A tap reports the
 * name to the Listener, moves the selection and redraws all rows, and setSelectedColor redraws
 * them the same way. The selection starts at 0, so the first icon shows as active before any tap.
 */
package com.telnetec.money.manager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.DrawbaleUtil;
import com.shopgun.android.materialcolorcreator.MaterialColor;
import com.shopgun.android.materialcolorcreator.MaterialColorImpl;
import com.shopgun.android.materialcolorcreator.Shade;

public class CategoryIconAdapter extends RecyclerView.Adapter<CategoryIconAdapter.ViewHolder> {

    private final String TAG = getClass().getName();
    private String[] mIconNames;
    /**
     * mSelectedPosition changes only on a tap. mSelectedColor is the color int that bind hands to
     * MaterialColorImpl for the active tint.
     */
    private int mSelectedPosition = 0, mSelectedColor = 0 ;
    private Context mContext;
    private Listener mListener;

    public interface Listener {
        void OnIconSelected(String name);
    }

    public CategoryIconAdapter(Context context, String[] iconList,
                               int selectedColor, Listener listener) {
        mContext = context;
        mIconNames = iconList;
        mSelectedColor = selectedColor;
        mListener = listener;
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_category_icon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mIconNames.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        // bound by CategoryIconAdapter$ViewHolder$$ViewBinder
        ImageView mIcon;
        CardView mBtnIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {

            // The click listener is attached again on every bind so that it captures this row's
            // current position rather than one from an earlier bind.
            mBtnIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnIconSelected(mIconNames[position]);
                    // The listener receives the name before the selection moves.
                    // notifyDataSetChanged then rebinds every row, which is what clears the
                    // highlight from the previously selected card.
                    mSelectedPosition = position;
                    notifyDataSetChanged();
                }
            });

            int imgID = DrawbaleUtil.getDrawbaleIDByname(mContext, mIconNames[position]);
            mIcon.setImageResource(imgID);

            MaterialColor mainColor = new MaterialColorImpl(mSelectedColor);
            // Shade50 is a light variant of the chosen color and is used for the active card's
            // background. The icon itself is tinted with the full color.
            MaterialColor bgColor = mainColor.getColor(Shade.Shade50);
            if (mSelectedPosition >= 0 && position == mSelectedPosition) {
                // set active
                mBtnIcon.setCardBackgroundColor(bgColor.getValue());
                mIcon.setColorFilter(mainColor.getValue());

            } else {
                // set deactive
                mBtnIcon.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorIconBgDeactive));
                mIcon.setColorFilter(mContext.getResources().getColor(R.color.colorDeactive));
            }
        }
    }
}
