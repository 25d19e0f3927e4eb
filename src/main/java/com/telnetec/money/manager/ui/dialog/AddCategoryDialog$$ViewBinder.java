/*
 * Connects the add-category dialog's views and buttons. bind stores the two RecyclerViews and the
 * name field on the dialog, and gives the add and cancel views click listeners that call
 * onBtnAddClick and onBtnCancelClick. The InnerUnbinder it returns also keeps the two button
 * views, so unbind can remove their listeners as well as null the fields.
 */
package com.telnetec.money.manager.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class AddCategoryDialog$$ViewBinder<T extends AddCategoryDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_category_icon, "field 'lvCategoryIcon'");
    target.lvCategoryIcon = finder.castView(view, R.id.lv_category_icon, "field 'lvCategoryIcon'");
    view = finder.findRequiredView(source, R.id.lv_category_color, "field 'lvCategoryColor'");
    target.lvCategoryColor = finder.castView(view, R.id.lv_category_color, "field 'lvCategoryColor'");
    view = finder.findRequiredView(source, R.id.edt_category_name, "field 'edtCategoryName'");
    target.edtCategoryName = finder.castView(view, R.id.edt_category_name, "field 'edtCategoryName'");
    // The button views are not stored on the dialog, so the unbinder keeps them in order to detach
    // their listeners later.
    view = finder.findRequiredView(source, R.id.tv_add, "method 'onBtnAddClick'");
    unbinder.tvAdd = view;
    // The debouncing listener ignores a repeat click that comes right after the first, so a quick
    // double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAddClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onBtnCancelClick'");
    unbinder.tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AddCategoryDialog> implements Unbinder {
    private T target;

    View tvAdd;

    View tvCancel;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so any later call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lvCategoryIcon = null;
      target.lvCategoryColor = null;
      target.edtCategoryName = null;
      // Detaches the click handlers so the button views no longer call into the dialog.
      tvAdd.setOnClickListener(null);
      tvCancel.setOnClickListener(null);
    }
  }
}
