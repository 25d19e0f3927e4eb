/*
 * Connects a SetCurrencyFragment to its layout: the row icon and title are assigned to the
 * fragment's fields, and a tap on the currency button calls setCurrency. The returned
 * InnerUnbinder keeps that button so that unbind can null both fields and remove its listener. A
 * second unbind throws because the target is cleared after the first.
 */
package com.telnetec.money.manager.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class SetCurrencyFragment$$ViewBinder<T extends SetCurrencyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.row_icon, "field 'rowIcon'");
    target.rowIcon = finder.castView(view, R.id.row_icon, "field 'rowIcon'");
    view = finder.findRequiredView(source, R.id.row_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.row_title, "field 'tvTitle'");
    // The button is found only to receive a listener; no fragment field holds it, so the unbinder
    // keeps it for unbind.
    view = finder.findRequiredView(source, R.id.btn_currency, "method 'setCurrency'");
    unbinder.btnCurrency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setCurrency();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SetCurrencyFragment> implements Unbinder {
    private T target;

    View btnCurrency;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The nulled target marks the bindings as cleared, so a repeated unbind fails here instead
      // of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rowIcon = null;
      target.tvTitle = null;

      btnCurrency.setOnClickListener(null);
    }
  }
}
