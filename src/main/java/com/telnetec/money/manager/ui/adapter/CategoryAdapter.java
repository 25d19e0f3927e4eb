/*
 * Adapts a list of Category objects into selectable tiles, with one extra "add" tile after the
 * last category. Each tile shows the category name, an icon looked up by name, and a light shade
 * of the category colour. The selected tile gets a red card with an inner card in that shade. Taps
 * are passed to the Listener. A category tap also moves the selection and rebinds every row.
 */
package com.telnetec.money.manager.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.model.Category;
import com.telnetec.money.manager.core.util.DrawbaleUtil;
import com.telnetec.money.manager.core.util.LogUtil;
import com.shopgun.android.materialcolorcreator.MaterialColor;
import com.shopgun.android.materialcolorcreator.MaterialColorImpl;
import com.shopgun.android.materialcolorcreator.Shade;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final String TAG = getClass().getName();

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference. Changes the
     * caller makes to that list appear here after the next notify call.
     */
    private ArrayList<Category> mCategories = new ArrayList<Category>();
    private Listener mListener;
    /**
     * A value of -1 means no tile is selected. Only values from 0 up are treated as a selection.
     */
    private int mSelectedPosition = -1;

    public CategoryAdapter(Context context, ArrayList<Category> categories, Listener listener) {
        this.mContext = context;
        this.mCategories = categories;
        this.mListener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the old highlight and draws the new
     * one.
     */
    public void setSelection(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // The extra item is the add tile. For example, 3 categories give 4 items, with positions 0
        // to 2 for categories and position 3 for add.
        return mCategories.size() + 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView mIcon;

        @BindView(R.id.tv_category_name)
        TextView tvCategory;

        @BindView(R.id.btn_category)
        CardView mBtnCategory;

        @BindView(R.id.btn_bg_white)
        CardView mBtnBgWhite;

        @BindView(R.id.btn_add)
        CardView mBtnAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // Position equal to the list size is the add tile, the last slot counted by
            // getItemCount.
            if (position == mCategories.size()) {
                mBtnAdd.setVisibility(View.VISIBLE);
                mBtnCategory.setVisibility(View.GONE);
                tvCategory.setText(mContext.getString(R.string.add));
                mBtnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.OnAddCategory();
                    }
                });

            } else {
                final Category category = mCategories.get(position);
                mBtnAdd.setVisibility(View.GONE);
                mBtnCategory.setVisibility(View.VISIBLE);
                tvCategory.setText(category.getName());
                mBtnCategory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.OnCategorySelected(category);
                        // The position used here is the one captured when the row was bound. The
                        // full rebind then clears the previous highlight.
                        mSelectedPosition = position;
                        notifyDataSetChanged();
                    }
                });
                // getColor supplies an int colour. Shade50 is its lightest shade, used for tile
                // backgrounds, while the icon is tinted with the base colour.
                MaterialColor main_color = new MaterialColorImpl(category.getColor());
                MaterialColor sub_color = main_color.getColor(Shade.Shade50);
                mIcon.setColorFilter(main_color.getValue());
                // Checking mSelectedPosition >= 0 keeps the initial -1 from matching any row.
                if (mSelectedPosition >= 0 && position == mSelectedPosition) {
                    mBtnCategory.setCardBackgroundColor(Color.RED);
                    mBtnBgWhite.setVisibility(View.VISIBLE);
                    mBtnBgWhite.setCardBackgroundColor(sub_color.getValue());
                } else {
                    LogUtil.i(TAG, "category_color: " + category.getColor());
                    mBtnCategory.setCardBackgroundColor(sub_color.getValue());
                    mBtnBgWhite.setVisibility(View.GONE);
                }
                // The icon resource is looked up from the category's icon name on every bind.
                mIcon.setImageResource(DrawbaleUtil.getDrawbaleIDByname(mContext, category.getIconName()));
            }
        }
    }

    public interface Listener {
        public void OnAddCategory();

        public void OnCategorySelected(Category category);
    }

}
