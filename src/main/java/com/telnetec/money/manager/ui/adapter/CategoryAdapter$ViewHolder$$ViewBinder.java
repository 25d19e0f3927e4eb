/*
 * Fills the five view fields of a CategoryAdapter row holder with the views whose ids match in the
 * row, and returns an unbinder that sets those fields back to null. The field names in quotes
 * appear only in the error raised when a view is missing or has the wrong type.
 */
package com.telnetec.money.manager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class CategoryAdapter$ViewHolder$$ViewBinder<T extends CategoryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a layout lacking
    // any of these ids breaks at bind time, not later on use.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.tv_category_name, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category_name, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.btn_category, "field 'mBtnCategory'");
    target.mBtnCategory = finder.castView(view, R.id.btn_category, "field 'mBtnCategory'");
    view = finder.findRequiredView(source, R.id.btn_bg_white, "field 'mBtnBgWhite'");
    target.mBtnBgWhite = finder.castView(view, R.id.btn_bg_white, "field 'mBtnBgWhite'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd'");
    target.mBtnAdd = finder.castView(view, R.id.btn_add, "field 'mBtnAdd'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass can return its own unbinder that clears
   * extra fields.
   */
  protected CategoryAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new CategoryAdapter$ViewHolder$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CategoryAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so calling unbind twice throws instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIcon = null;
      target.tvCategory = null;
      target.mBtnCategory = null;
      target.mBtnBgWhite = null;
      target.mBtnAdd = null;
    }
  }
}
