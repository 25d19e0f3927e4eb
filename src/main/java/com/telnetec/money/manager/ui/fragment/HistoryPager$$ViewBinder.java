/*
 * Binds HistoryPager's transaction list view to its lvTransition field and returns an Unbinder
 * that sets it back to null. The lookup fails with the quoted field description when lv_transition
 * is missing. The unbinder throws if it is called a second time.
 */
package com.telnetec.money.manager.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class HistoryPager$$ViewBinder<T extends HistoryPager>
        implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.lvTransition = finder.castView(finder.findRequiredView(source, R.id.lv_transition, "field 'lvTransition'"), R.id.lv_transition, "field 'lvTransition'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends HistoryPager> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * Clears the only field that bind sets.
         */
        protected void unbind(T target) {
            target.lvTransition = null;
        }
    }
}
