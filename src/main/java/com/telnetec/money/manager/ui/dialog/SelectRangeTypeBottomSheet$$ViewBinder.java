/*
 * Wires the bottom sheet's views to its fields and connects its two buttons, then undoes both on
 * request. bind looks up each required view by id in the given source, casts it to the field's
 * type and stores it on the target. The OK and Cancel views get debounced click listeners that
 * call saveSetting and cancel. The returned unbinder keeps the target and those two views, so that
 * unbind can null every bound field and remove both listeners. unbind works once per bind: a
 * second call finds the target cleared and throws.
 */
package com.telnetec.money.manager.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class SelectRangeTypeBottomSheet$$ViewBinder<T extends SelectRangeTypeBottomSheet> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so that each button view can be stored on it as soon as it is
    // found, because unbind later needs those views to remove their listeners.
    SelectRangeTypeBottomSheet$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView is used for every id, so a layout lacking any of these ids fails here at
    // bind time rather than leaving a null field; the quoted text names the field or method in
    // that failure's message.
    view = finder.findRequiredView(source, R.id.week_view, "field 'weekView'");
    target.weekView = finder.castView(view, R.id.week_view, "field 'weekView'");
    view = finder.findRequiredView(source, R.id.spinner_first_day_of_month, "field 'spinnerFirstDayOfMonth'");
    target.spinnerFirstDayOfMonth = finder.castView(view, R.id.spinner_first_day_of_month, "field 'spinnerFirstDayOfMonth'");
    view = finder.findRequiredView(source, R.id.row_day, "field 'rowDay'");
    target.rowDay = finder.castView(view, R.id.row_day, "field 'rowDay'");
    view = finder.findRequiredView(source, R.id.row_year, "field 'rowYear'");
    target.rowYear = finder.castView(view, R.id.row_year, "field 'rowYear'");
    view = finder.findRequiredView(source, R.id.row_week, "field 'rowWeek'");
    target.rowWeek = finder.castView(view, R.id.row_week, "field 'rowWeek'");
    view = finder.findRequiredView(source, R.id.row_month, "field 'rowMonth'");
    target.rowMonth = finder.castView(view, R.id.row_month, "field 'rowMonth'");
    view = finder.findRequiredView(source, R.id.row_quarter, "field 'rowQuarter'");
    target.rowQuarter = finder.castView(view, R.id.row_quarter, "field 'rowQuarter'");
    view = finder.findRequiredView(source, R.id.row_all_time, "field 'rowAllTime'");
    target.rowAllTime = finder.castView(view, R.id.row_all_time, "field 'rowAllTime'");
    view = finder.findRequiredView(source, R.id.row_range, "field 'rowRange'");
    target.rowRange = finder.castView(view, R.id.row_range, "field 'rowRange'");
    view = finder.findRequiredView(source, R.id.img_tick_day, "field 'tickDay'");
    target.tickDay = finder.castView(view, R.id.img_tick_day, "field 'tickDay'");
    view = finder.findRequiredView(source, R.id.img_tick_week, "field 'tickWeek'");
    target.tickWeek = finder.castView(view, R.id.img_tick_week, "field 'tickWeek'");
    view = finder.findRequiredView(source, R.id.img_tick_month, "field 'tickMonth'");
    target.tickMonth = finder.castView(view, R.id.img_tick_month, "field 'tickMonth'");
    view = finder.findRequiredView(source, R.id.img_tick_quarter, "field 'tickQuarter'");
    target.tickQuarter = finder.castView(view, R.id.img_tick_quarter, "field 'tickQuarter'");
    view = finder.findRequiredView(source, R.id.img_tick_year, "field 'tickYear'");
    target.tickYear = finder.castView(view, R.id.img_tick_year, "field 'tickYear'");
    view = finder.findRequiredView(source, R.id.img_tick_all_time, "field 'tickAllTime'");
    target.tickAllTime = finder.castView(view, R.id.img_tick_all_time, "field 'tickAllTime'");
    view = finder.findRequiredView(source, R.id.img_tick_range, "field 'tickRange'");
    target.tickRange = finder.castView(view, R.id.img_tick_range, "field 'tickRange'");
    view = finder.findRequiredView(source, R.id.tv_start_range, "field 'tvStartRange'");
    target.tvStartRange = finder.castView(view, R.id.tv_start_range, "field 'tvStartRange'");
    view = finder.findRequiredView(source, R.id.tv_end_range, "field 'tvEndRange'");
    target.tvEndRange = finder.castView(view, R.id.tv_end_range, "field 'tvEndRange'");
    // Buttons are bound to methods, not fields, so the view is kept only on the unbinder.
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'saveSetting'");
    unbinder.okView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap on OK does not report the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can supply its own unbinder type.
   */
  protected SelectRangeTypeBottomSheet$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new SelectRangeTypeBottomSheet$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the two button views; okView and cancelView are package-visible fields
   * that bind fills in after construction.
   */
  protected static class InnerUnbinder<T extends SelectRangeTypeBottomSheet> implements Unbinder {
    private T target;

    View okView;

    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling the target after the reset makes a second unbind throw instead of clearing the
      // fields again.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears every field that bind set and detaches both button listeners, which capture the
     * target, so they stop holding it.
     */
    protected void unbind(T target) {
      target.weekView = null;
      target.spinnerFirstDayOfMonth = null;
      target.rowDay = null;
      target.rowYear = null;
      target.rowWeek = null;
      target.rowMonth = null;
      target.rowQuarter = null;
      target.rowAllTime = null;
      target.rowRange = null;
      target.tickDay = null;
      target.tickWeek = null;
      target.tickMonth = null;
      target.tickQuarter = null;
      target.tickYear = null;
      target.tickAllTime = null;
      target.tickRange = null;
      target.tvStartRange = null;
      target.tvEndRange = null;

      okView.setOnClickListener(null);

      cancelView.setOnClickListener(null);
    }
  }
}
