/*
 * Binds the dialog's title and message text views to the target's fields and clears them on
 * unbind. Both views are required, so a missing id fails at bind time; unbind works once and
 * throws if called again.
 */
package com.telnetec.money.manager.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class SimpleCustomDialog$$ViewBinder<T extends SimpleCustomDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SimpleCustomDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    return unbinder;
  }

  protected SimpleCustomDialog$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new SimpleCustomDialog$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SimpleCustomDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A cleared target means unbind already ran for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears only the two view fields, since this binding attaches no listeners.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvMessage = null;
    }
  }
}
