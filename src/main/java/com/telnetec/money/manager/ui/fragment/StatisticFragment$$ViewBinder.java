/*
 * Connects StatisticFragment to its layout: the ViewPager and RecyclerTabLayout are cast to their
 * types and assigned, and clicks on the date icon call selectRangeType. The returned InnerUnbinder
 * keeps the icon so that unbind can remove its listener after nulling the two fields. It throws if
 * called twice.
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

public class StatisticFragment$$ViewBinder<T extends StatisticFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pager_statistic, "field 'mStatisticPager'");
    // The explicit type arguments fix castView's generic result to the field's type: ViewPager
    // here, RecyclerTabLayout below.
    target.mStatisticPager = finder.<ViewPager>castView(view, R.id.pager_statistic, "field 'mStatisticPager'");
    view = finder.findRequiredView(source, R.id.tab_view, "field 'mTabLayout'");
    target.mTabLayout = finder.<RecyclerTabLayout>castView(view, R.id.tab_view, "field 'mTabLayout'");
    // The icon id matches the one on the home screen, but each lookup searches only its own
    // fragment's layout.
    view = finder.findRequiredView(source, R.id.icon_date, "method 'selectRangeType'");
    unbinder.iconDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectRangeType();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StatisticFragment> implements Unbinder {
    private T target;

    View iconDate;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The nulled target marks the bindings as cleared, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mStatisticPager = null;
      target.mTabLayout = null;

      iconDate.setOnClickListener(null);
    }
  }
}
