/*
 * Finds the email field and its confirmation field of a RecoveryMailDialog by id in a given source
 * and binds them to mEdtRecoveryMail and mEdtRecoveryMailConfirm. It returns an unbinder that sets
 * both fields back to null. Both fields must be bound before the dialog's save handler reads them.
 */
package com.telnetec.money.manager.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class RecoveryMailDialog$$ViewBinder<T extends RecoveryMailDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup throws through the finder if its id is missing, and the quoted field name
    // appears in the error.
    target.mEdtRecoveryMail = finder.castView(finder.findRequiredView(source, R.id.edt_recovery_mail, "field 'mEdtRecoveryMail'"), R.id.edt_recovery_mail, "field 'mEdtRecoveryMail'");
    target.mEdtRecoveryMailConfirm = finder.castView(finder.findRequiredView(source, R.id.edt_recovery_mail_confirm, "field 'mEdtRecoveryMailConfirm'"), R.id.edt_recovery_mail_confirm, "field 'mEdtRecoveryMailConfirm'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RecoveryMailDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEdtRecoveryMail = null;
      target.mEdtRecoveryMailConfirm = null;
    }
  }
}
