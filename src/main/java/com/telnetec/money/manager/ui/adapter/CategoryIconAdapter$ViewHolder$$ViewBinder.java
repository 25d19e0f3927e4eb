/*
 * Wires a CategoryIconAdapter.ViewHolder to its row layout. bind finds the required icon and
 * button views in the source by id, casts them into the holder's two fields and returns an
 * unbinder. Calling unbind on that unbinder nulls both fields and drops its own reference to the
 * holder.
 */
package com.telnetec.money.manager.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class CategoryIconAdapter$ViewHolder$$ViewBinder<T extends CategoryIconAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mIcon = finder.castView(finder.findRequiredView(source, R.id.icon, "field 'mIcon'"), R.id.icon, "field 'mIcon'");
    target.mBtnIcon = finder.castView(finder.findRequiredView(source, R.id.btn_icon, "field 'mBtnIcon'"), R.id.btn_icon, "field 'mBtnIcon'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CategoryIconAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The nulled target acts as a one-shot flag, so a second unbind call throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mIcon = null;
      target.mBtnIcon = null;
    }
  }
}
