/*
 * Wires the recovery-mail dialog's views to its fields and click handlers. `bind` looks up each
 * required view by id in `source`, casts it into the dialog's fields, and attaches click listeners
 * that forward to `onSaveRecoveryMail`, `onCancel` and `changeCheckbox`. The returned
 * `InnerUnbinder` keeps the three clickable views so that `unbind` can later detach their
 * listeners and clear the dialog's view fields. `unbind` works once per `bind`, and a second call
 * throws `IllegalStateException`.
 */
package com.telnetec.money.manager.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class RequestRecoveryMailDialog$$ViewBinder<T extends RequestRecoveryMailDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be recorded on it as soon as that view
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field, or the field and method, that this id serves, for
    // the library's error when the view is missing or has the wrong type.
    target.mEdtRecoveryMail = finder.castView(finder.findRequiredView(source, R.id.edt_recovery_mail, "field 'mEdtRecoveryMail'"), R.id.edt_recovery_mail, "field 'mEdtRecoveryMail'");
    target.mEdtRecoveryMailConfirm = finder.castView(finder.findRequiredView(source, R.id.edt_recovery_mail_confirm, "field 'mEdtRecoveryMailConfirm'"), R.id.edt_recovery_mail_confirm, "field 'mEdtRecoveryMailConfirm'");
    target.mCkbSkip = finder.castView(finder.findRequiredView(source, R.id.ckb_skip, "field 'mCkbSkip'"), R.id.ckb_skip, "field 'mCkbSkip'");
    // One lookup serves both the field and the click handler, so `view` is reused for the cast and
    // the listener.
    view = finder.findRequiredView(source, R.id.btn_positive, "field 'mBtnPositive' and method 'onSaveRecoveryMail'");
    target.mBtnPositive = finder.castView(view, R.id.btn_positive, "field 'mBtnPositive'");
    unbinder.viewBtnPositive = view;
    // A debouncing listener ignores a tap that follows another too closely, so a quick double tap
    // does not run the save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveRecoveryMail();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_negative, "field 'mBtnNegative' and method 'onCancel'");
    target.mBtnNegative = finder.castView(view, R.id.btn_negative, "field 'mBtnNegative'");
    unbinder.viewBtnNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
    // The skip row has no field, only a handler, so unbinding only removes its listener.
    view = finder.findRequiredView(source, R.id.skip_row, "method 'changeCheckbox'");
    unbinder.viewSkipRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeCheckbox();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses may override this to return their own unbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RequestRecoveryMailDialog> implements Unbinder {
    private T target;

    View viewSkipRow;

    View viewBtnPositive;

    View viewBtnNegative;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target marks the bindings as already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each clickable view loses its listener, so a late click cannot reach a dialog whose fields
     * are now null.
     */
    protected void unbind(T target) {
      target.mEdtRecoveryMail = null;
      target.mEdtRecoveryMailConfirm = null;
      target.mCkbSkip = null;
      viewBtnPositive.setOnClickListener(null);
      target.mBtnPositive = null;
      viewBtnNegative.setOnClickListener(null);
      target.mBtnNegative = null;
      viewSkipRow.setOnClickListener(null);
    }
  }
}
