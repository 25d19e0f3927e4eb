/*
 * Wires the reset-password dialog's PIN field and its three buttons. `bind` stores the PIN input
 * on the dialog and attaches click listeners that call `onCancel`, `onSubmit` and `resendCode`.
 * The returned `InnerUnbinder` holds the button views, because the dialog has no fields for them,
 * so `unbind` can remove their listeners and clear the PIN field, once per `bind`.
 */
package com.telnetec.money.manager.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class ResetPasswordDialog$$ViewBinder<T extends ResetPasswordDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mEdtResetPin = finder.castView(finder.findRequiredView(source, R.id.edt_reset_pin, "field 'mEdtResetPin'"), R.id.edt_reset_pin, "field 'mEdtResetPin'");
    // The buttons get no dialog fields, so the unbinder is the only holder of these views.
    view = finder.findRequiredView(source, R.id.btn_negative, "method 'onCancel'");
    unbinder.viewBtnNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_positive, "method 'onSubmit'");
    unbinder.viewBtnPositive = view;
    // The debounced submit keeps a quick double tap from hashing and comparing the PIN twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_resend, "method 'resendCode'");
    unbinder.viewBtnResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.resendCode();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ResetPasswordDialog> implements Unbinder {
    private T target;

    View viewBtnNegative;

    View viewBtnPositive;

    View viewBtnResend;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call nulls the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the PIN field is cleared on the dialog. The buttons just lose their listeners, so no
     * late tap reaches the released dialog.
     */
    protected void unbind(T target) {
      target.mEdtResetPin = null;
      viewBtnNegative.setOnClickListener(null);
      viewBtnPositive.setOnClickListener(null);
      viewBtnResend.setOnClickListener(null);
    }
  }
}
