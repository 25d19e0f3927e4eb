/*
 * Finds the three views of an ExchangeCurrencyDialog by resource id in a given source and stores
 * them in the dialog's fields. It returns an unbinder that later clears those fields again. bind
 * must run before the dialog uses edtAmount, btnSelectCode or tvCode.
 */
package com.telnetec.money.manager.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class ExchangeCurrencyDialog$$ViewBinder<T extends ExchangeCurrencyDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is missing from the source, and castView adapts the
    // found view to the field's type. The quoted field name labels either failure.
    target.edtAmount = finder.castView(finder.findRequiredView(source, R.id.edt_amount, "field 'edtAmount'"), R.id.edt_amount, "field 'edtAmount'");
    target.btnSelectCode = finder.castView(finder.findRequiredView(source, R.id.select_code, "field 'btnSelectCode'"), R.id.select_code, "field 'btnSelectCode'");
    target.tvCode = finder.castView(finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'"), R.id.tv_code, "field 'tvCode'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ExchangeCurrencyDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once per binding: the first call nulls target, so a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.edtAmount = null;
      target.btnSelectCode = null;
      target.tvCode = null;
    }
  }
}
