/*
 * Binds HistoryFragment's pager and tab layout fields and sends clicks on the date icon to
 * selectRangeType. The click handler is the library's debouncing listener. The unbinder keeps the
 * clicked view, so it can remove that listener when it clears the two fields.
 */
package com.telnetec.money.manager.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment>
        implements ViewBinder<T> {
    /**
     * findRequiredView throws, with the quoted description, when an id is missing from source.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mHistoryPager = finder.castView(finder.findRequiredView(source, R.id.pager_history, "field 'mHistoryPager'"), R.id.pager_history, "field 'mHistoryPager'");
        target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_view, "field 'mTabLayout'"), R.id.tab_view, "field 'mTabLayout'");
        // Only the unbinder holds this view; no field of the target does.
        View view = finder.findRequiredView(source, R.id.icon_date, "method 'selectRangeType'");
        unbinder.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Forwards each accepted click with no arguments, since selectRangeType takes none.
            @Override public void doClick(View p0) {
                target.selectRangeType(
                );
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends HistoryFragment> implements Unbinder {
        private T target;

        View view;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.mHistoryPager = null;
            target.mTabLayout = null;

            // Removing the listener drops the reference to target that the view held through the
            // anonymous class.
            view.setOnClickListener(null);

        }
    }
}
