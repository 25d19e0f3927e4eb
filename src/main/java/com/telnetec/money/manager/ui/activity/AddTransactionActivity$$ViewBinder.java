/*
 * Binds AddTransactionActivity's view fields and click handlers through a ButterKnife Finder, and
 * returns an InnerUnbinder that later undoes them. bind looks up each view by id, casts it into
 * the matching activity field, and gives the four buttons a DebouncingOnClickListener that
 * forwards to an activity method. It also records those button views on the unbinder.
 * InnerUnbinder holds the target and those views, and its unbind clears the fields and listeners
 * once, then drops the target so a second call throws.
 */
package com.telnetec.money.manager.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class AddTransactionActivity$$ViewBinder<T extends AddTransactionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each button view found below can be stored on it as
        // soon as it is wired.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id has no view; the description string names the field
        // or method for that failure message.
        view = finder.findRequiredView(source, R.id.lv_category, "field 'lvCategory'");
        target.lvCategory = finder.castView(view, R.id.lv_category, "field 'lvCategory'");
        view = finder.findRequiredView(source, R.id.edt_note, "field 'edtNotes'");
        target.edtNotes = finder.castView(view, R.id.edt_note, "field 'edtNotes'");
        view = finder.findRequiredView(source, R.id.edt_amount, "field 'edtAmount'");
        target.edtAmount = finder.castView(view, R.id.edt_amount, "field 'edtAmount'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
        target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
        view = finder.findRequiredView(source, R.id.custom_keypad, "field 'keypadView'");
        target.keypadView = finder.castView(view, R.id.custom_keypad, "field 'keypadView'");
        // The save button is both stored in mBtnSave and given a click handler, so its description
        // names both.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'OnBtnAddClick'");
        target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
        // Keeping the view here lets unbind remove its listener even though the activity field is
        // set to null.
        unbinder.btnSaveView = view;
        // DebouncingOnClickListener ignores a further click that arrives before the first has been
        // handled, so a fast double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnBtnAddClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onBtnDeleteClick'");
        target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
        unbinder.btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnDeleteClick();
            }
        });
        // btn_back and btn_set_date have no field in the activity, so only the listener and the
        // unbinder's reference are set for them.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'OnBtnBackClick'");
        unbinder.btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnBtnBackClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_set_date, "method 'OnBtnSetDateClick'");
        unbinder.btnSetDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnBtnSetDateClick();
            }
        });
        return unbinder;
    }

    /**
     * Protected factory, so a subclass of this binder can supply its own InnerUnbinder subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Keeps the target until unbind, plus the four button views whose listeners must be removed.
     */
    protected static class InnerUnbinder<T extends AddTransactionActivity> implements Unbinder {
        private T target;

        View btnSaveView;
        View btnDeleteView;
        View btnBackView;
        View btnSetDateView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the "already unbound" flag: it is null after the first unbind, so
            // a repeat call throws instead of touching a cleared activity.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are removed through the views kept on this unbinder rather than through
         * target, because btn_back and btn_set_date have no target fields.
         */
        protected void unbind(T target) {

            target.lvCategory = null;
            target.edtNotes = null;
            target.edtAmount = null;
            target.tvDate = null;
            target.tvType = null;
            target.tvUnit = null;
            target.keypadView = null;

            btnSaveView.setOnClickListener(null);
            target.mBtnSave = null;
            btnDeleteView.setOnClickListener(null);
            target.mBtnDelete = null;
            btnBackView.setOnClickListener(null);
            btnSetDateView.setOnClickListener(null);
        }
    }
}
