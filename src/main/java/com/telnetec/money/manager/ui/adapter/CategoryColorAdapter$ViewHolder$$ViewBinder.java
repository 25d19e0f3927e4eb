/*
 * Fills the three view fields of a CategoryColorAdapter row holder with the views whose ids match
 * in the row, and returns an unbinder that sets those fields back to null. A missing or mistyped
 * view fails at bind time, and the quoted field name is shown in the error.
 */
package com.telnetec.money.manager.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class CategoryColorAdapter$ViewHolder$$ViewBinder<T extends CategoryColorAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.main_color, "field 'mainColor'");
    target.mainColor = finder.castView(view, R.id.main_color, "field 'mainColor'");
    view = finder.findRequiredView(source, R.id.sub_color, "field 'subColor'");
    target.subColor = finder.castView(view, R.id.sub_color, "field 'subColor'");
    view = finder.findRequiredView(source, R.id.img_tick, "field 'imgTick'");
    target.imgTick = finder.castView(view, R.id.img_tick, "field 'imgTick'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass can return its own unbinder.
   */
  protected CategoryColorAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(
      T target) {
    return new CategoryColorAdapter$ViewHolder$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CategoryColorAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The cleared target marks the bindings as released, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mainColor = null;
      target.subColor = null;
      target.imgTick = null;
    }
  }
}
