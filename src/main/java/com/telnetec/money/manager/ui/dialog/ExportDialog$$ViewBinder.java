/*
 * Finds the export-location text field of an ExportDialog by id in a given source and assigns it
 * to mEdtExportLocation. It returns an unbinder that later resets that field to null.
 */
package com.telnetec.money.manager.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class ExportDialog$$ViewBinder<T extends ExportDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Throws through the finder when edt_export_location is missing, and the quoted field name
    // labels the error.
    target.mEdtExportLocation = finder.castView(finder.findRequiredView(source, R.id.edt_export_location, "field 'mEdtExportLocation'"), R.id.edt_export_location, "field 'mEdtExportLocation'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ExportDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Works once: the first unbind clears target, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEdtExportLocation = null;
    }
  }
}
