/*
 * Connects the statistics fragment to its inflated layout by finding eight views by resource id,
 * casting each to its field's declared type and assigning it to the matching field on the target.
 * bind must run before any of those fields are read. It returns an unbinder that keeps the target
 * and later sets each of the same eight fields back to null. The unbinder can be used only once: a
 * second unbind call throws.
 */
package com.telnetec.money.manager.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class StatisticPager$$ViewBinder<T extends com.telnetec.money.manager.ui.fragment.StatisticPager> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that it holds the target whose fields are
    // filled below.
    StatisticPager$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted field name is
    // used in that error message; castView then casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_outcome, "field 'tvOutcome'");
    target.tvOutcome = finder.castView(view, R.id.tv_outcome, "field 'tvOutcome'");
    view = finder.findRequiredView(source, R.id.barchart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.barchart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.piechart_income, "field 'pieChartIncome'");
    target.pieChartIncome = finder.castView(view, R.id.piechart_income, "field 'pieChartIncome'");
    view = finder.findRequiredView(source, R.id.piechart_outcome, "field 'pieChartOutcome'");
    target.pieChartOutcome = finder.castView(view, R.id.piechart_outcome, "field 'pieChartOutcome'");
    view = finder.findRequiredView(source, R.id.lv_income_legend, "field 'lvPieIncomeLegend'");
    target.lvPieIncomeLegend = finder.castView(view, R.id.lv_income_legend, "field 'lvPieIncomeLegend'");
    view = finder.findRequiredView(source, R.id.lv_outcome_legend, "field 'lvPieOutcomeLegend'");
    target.lvPieOutcomeLegend = finder.castView(view, R.id.lv_outcome_legend, "field 'lvPieOutcomeLegend'");
    return unbinder;
  }

  /**
   * A protected hook so that a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.telnetec.money.manager.ui.fragment.StatisticPager> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check makes a repeated unbind fail
      // instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears all eight fields that bind set, so the target no longer refers to views from the
     * unbound layout.
     */
    protected void unbind(T target) {
      target.tvBalance = null;
      target.tvIncome = null;
      target.tvOutcome = null;
      target.barChart = null;
      target.pieChartIncome = null;
      target.pieChartOutcome = null;
      target.lvPieIncomeLegend = null;
      target.lvPieOutcomeLegend = null;
    }
  }
}
