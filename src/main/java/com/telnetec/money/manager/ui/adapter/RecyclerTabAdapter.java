/*
 * Supplies RecyclerTabLayout with one plain TextView per pager page. The pager adapter read in the
 * constructor is the only source of the tab count and titles. onCreateViewHolder only builds and
 * sizes the view; each bind, through ViewHolder.bind, sets the title, colour and weight from the
 * position and from the indicator position the base adapter keeps. Tab clicks go back to the same
 * ViewPager that was given to the base class.
 */
package com.telnetec.money.manager.ui.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.telnetec.money.manager.R;

/**
 * Tabs for a ViewPager: one per page, titled with the pager adapter's page title. Tapping a tab
 * selects its page; the current page's tab is bold and in colorPrimary, the others in
 * colorDeactive. The pager must have its adapter before this is created.
 */
public class RecyclerTabAdapter extends RecyclerTabLayout.Adapter<RecyclerTabAdapter.ViewHolder> {

    /**
     * Read once in the constructor and final, so if the pager later gets another adapter, the
     * count and titles still come from this one.
     */
    private final PagerAdapter mPagerAdapter;

    public RecyclerTabAdapter(ViewPager viewPager) {
        super(viewPager);
        mPagerAdapter = viewPager.getAdapter();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The tab is built in code, so it needs no layout file.
        TextView tab = new TextView(parent.getContext());
        tab.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Padding is given in dp and turned into pixels; at density 2.0 these are 32 px and 24 px.
        int paddingH = dp(tab, 16);
        int paddingV = dp(tab, 12);
        tab.setPadding(paddingH, paddingV, paddingH, paddingV);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setMaxLines(1);
        return new ViewHolder(tab);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mPagerAdapter.getCount();
    }

    /**
     * Rounds to the nearest pixel, so 16 dp at density 1.5 gives 24 px, and 12 dp at 1.33 gives 16
     * px (15.96 rounded).
     */
    private static int dp(View view, float value) {
        return Math.round(value * view.getResources().getDisplayMetrics().density);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(TextView itemView) {
            super(itemView);
            tvTitle = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the list is changing, the holder's position can be NO_POSITION; the
                    // check keeps that value from reaching setCurrentItem.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION)
                        getViewPager().setCurrentItem(position);
                }
            });
        }

        public void bind(int position) {
            tvTitle.setText(mPagerAdapter.getPageTitle(position));
            // The selection is decided only here, at bind time, against the indicator position the
            // base adapter holds.
            boolean selected = position == getCurrentIndicatorPosition();
            int color = selected ? R.color.colorPrimary : R.color.colorDeactive;
            tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), color));
            tvTitle.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
