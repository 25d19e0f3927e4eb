/*
 * Connects a HomeFragment to its inflated layout. bind looks up seven TextViews and three
 * clickable views in the source, assigns the labels to the fragment's fields and sends clicks to
 * the fragment's handlers. It then returns an InnerUnbinder that holds the three click views.
 * Calling unbind on that object later nulls the fields and detaches the listeners, and a second
 * call throws.
 */
package com.telnetec.money.manager.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click view can be stored on it as it is found,
    // because unbind needs those references to clear their listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description, passed along with the id, names the field or method that needs the
    // view.
    view = finder.findRequiredView(source, R.id.tv_range_date, "field 'tvRangeDate'");
    target.tvRangeDate = finder.castView(view, R.id.tv_range_date, "field 'tvRangeDate'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_outcome, "field 'tvOutcome'");
    target.tvOutcome = finder.castView(view, R.id.tv_outcome, "field 'tvOutcome'");
    view = finder.findRequiredView(source, R.id.tv_last_income_date, "field 'tvLastIncomeDate'");
    target.tvLastIncomeDate = finder.castView(view, R.id.tv_last_income_date, "field 'tvLastIncomeDate'");
    view = finder.findRequiredView(source, R.id.tv_last_outcome_date, "field 'tvLastOutComeDate'");
    target.tvLastOutComeDate = finder.castView(view, R.id.tv_last_outcome_date, "field 'tvLastOutComeDate'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.btn_income, "method 'onBtnIncomeClick'");
    unbinder.btnIncome = view;
    // Clicks go through a DebouncingOnClickListener, which forwards to doClick and then on to the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnIncomeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_outcome, "method 'onBtnOutcomeClick'");
    unbinder.btnOutcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnOutcomeClick();
      }
    });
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

  /**
   * This method is protected so that a subclass can supply its own InnerUnbinder, for example one
   * that overrides unbind(T) to clear more bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the fragment until unbind, plus the three views that received click listeners, since the
   * fragment has no fields for them.
   */
  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    View btnIncome;

    View btnOutcome;

    View iconDate;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // fails here rather than touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvRangeDate = null;
      target.tvAmount = null;
      target.tvIncome = null;
      target.tvOutcome = null;
      target.tvLastIncomeDate = null;
      target.tvLastOutComeDate = null;
      target.tvName = null;

      // Removing the listeners drops the anonymous classes that capture the fragment, so these
      // views no longer call into it or keep it reachable.
      btnIncome.setOnClickListener(null);
      btnOutcome.setOnClickListener(null);
      iconDate.setOnClickListener(null);
    }
  }
}
