/*
 * Finds the import text view of an ImportDialog by id in a given source and stores it in
 * mTvImport. The returned unbinder sets that field back to null.
 */
package com.telnetec.money.manager.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class ImportDialog$$ViewBinder<T extends ImportDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when tv_import is missing, and castView adapts the view to
    // mTvImport's type.
    target.mTvImport = finder.castView(finder.findRequiredView(source, R.id.tv_import, "field 'mTvImport'"), R.id.tv_import, "field 'mTvImport'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ImportDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind after the first has cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvImport = null;
    }
  }
}
