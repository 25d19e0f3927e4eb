/*
 * A small working replacement of the RecyclerTabLayout library's tab strip, written here from its
 * callers because no registry serves that library.
 */
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of tabs, one per page of a ViewPager, that follows the pager: when a page is
 * selected its tab becomes the adapter's indicator position and is scrolled into the middle.
 * The tabs themselves (how they look, what a tap does) come from the Adapter.
 */
public class RecyclerTabLayout extends RecyclerView {
    private ViewPager viewPager;
    private Adapter<?> tabAdapter;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Shows the adapter's tabs and follows its ViewPager from now on, starting at the pager's
     * current page. A strip set up again stops following the pager it followed before.
     */
    public void setUpWithAdapter(Adapter<?> adapter) {
        if (viewPager != null)
            viewPager.removeOnPageChangeListener(pageListener);
        tabAdapter = adapter;
        viewPager = adapter.getViewPager();
        viewPager.addOnPageChangeListener(pageListener);
        setAdapter(adapter);
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        tabAdapter.setCurrentIndicatorPosition(position);
        tabAdapter.notifyDataSetChanged();
        View tab = getLayoutManager().findViewByPosition(position);
        if (tab != null) {
            smoothScrollBy(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        } else {
            scrollToPosition(position);
        }
    }

    /**
     * The tabs of a RecyclerTabLayout: one item per page of its ViewPager. The indicator position
     * is the page whose tab is marked as the current one.
     */
    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
        protected ViewPager mViewPager;
        protected int mIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public void setCurrentIndicatorPosition(int indicatorPosition) {
            mIndicatorPosition = indicatorPosition;
        }

        public int getCurrentIndicatorPosition() {
            return mIndicatorPosition;
        }
    }
}
