/*
 * Connects a transaction row's five views to the fields of its holder and returns an Unbinder that
 * later clears them. bind finds each view by id in source, casts it to the field's declared type
 * and stores it in the holder. The InnerUnbinder it returns keeps the holder until unbind is
 * called, and unbind may be called once.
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

public class TransactionSectionAdapter$ViewHolder$$ViewBinder<T extends TransactionSectionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each pair finds a required view by id and casts it to the field's type. The quoted text
    // names the field, so a missing or wrongly typed view can be traced to its field.
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.img_category, "field 'imgCategory'");
    target.imgCategory = finder.castView(view, R.id.img_category, "field 'imgCategory'");
    view = finder.findRequiredView(source, R.id.bg_category, "field 'cardBg'");
    target.cardBg = finder.castView(view, R.id.bg_category, "field 'cardBg'");
    return unbinder;
  }

  /**
   * bind returns whatever this factory builds, so overriding it changes what unbind clears.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TransactionSectionAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so a second call on the same unbinder throws instead
      // of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the five fields so the holder stops referring to the views it was bound to.
     */
    protected void unbind(T target) {
      target.tvNote = null;
      target.tvAmount = null;
      target.tvCategory = null;
      target.imgCategory = null;
      target.cardBg = null;
    }
  }
}
