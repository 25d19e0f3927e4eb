/*
 * Connects a PieLegendAdapter.ViewHolder to its row layout. bind finds the required color swatch,
 * label and percent views by id, casts them into the holder's three fields and returns an unbinder
 * for that holder. Unbinding nulls all three fields and then the unbinder's own target, so any
 * later unbind call throws IllegalStateException.
 */
package com.telnetec.money.manager.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class PieLegendAdapter$ViewHolder$$ViewBinder<T extends PieLegendAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.labelColor = finder.castView(finder.findRequiredView(source, R.id.label_color, "field 'labelColor'"), R.id.label_color, "field 'labelColor'");
    target.tvLabel = finder.castView(finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'"), R.id.tv_label, "field 'tvLabel'");
    target.tvPercent = finder.castView(finder.findRequiredView(source, R.id.tv_percent, "field 'tvPercent'"), R.id.tv_percent, "field 'tvPercent'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an unbinder that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PieLegendAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.labelColor = null;
      target.tvLabel = null;
      target.tvPercent = null;
    }
  }
}
