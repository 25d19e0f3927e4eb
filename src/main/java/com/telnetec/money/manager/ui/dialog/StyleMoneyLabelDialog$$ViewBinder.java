/*
 * Binds the seven views of StyleMoneyLabelDialog's inflated layout onto its package-visible fields
 * and returns an Unbinder that clears them again. Each lookup goes through findRequiredView, which
 * fails with the quoted field description when the id is not found in the source view. castView
 * then converts the result to the field's declared type. The returned unbinder clears the same
 * seven fields and refuses a second call.
 */
package com.telnetec.money.manager.ui.dialog;

import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

public class StyleMoneyLabelDialog$$ViewBinder<T extends StyleMoneyLabelDialog>
        implements ViewBinder<T> {
    /**
     * Must run after the layout is inflated, since source is searched for every id. The unbinder
     * is created first, so it holds the target before any field is assigned.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.tvLabel = finder.castView(finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'"), R.id.tv_label, "field 'tvLabel'");
        target.swtShorten = finder.castView(finder.findRequiredView(source, R.id.swt_shorten, "field 'swtShorten'"), R.id.swt_shorten, "field 'swtShorten'");
        target.swtShowCurrency = finder.castView(finder.findRequiredView(source, R.id.swt_show_currency, "field 'swtShowCurrency'"), R.id.swt_show_currency, "field 'swtShowCurrency'");
        target.spinShowDecimal = finder.castView(finder.findRequiredView(source, R.id.spin_show_decimal, "field 'spinShowDecimal'"), R.id.spin_show_decimal, "field 'spinShowDecimal'");
        target.spinDecimalSeparator = finder.castView(finder.findRequiredView(source, R.id.spin_decimal_separator, "field 'spinDecimalSeparator'"), R.id.spin_decimal_separator, "field 'spinDecimalSeparator'");
        target.spinSignStyle = finder.castView(finder.findRequiredView(source, R.id.spin_sign_style, "field 'spinSignStyle'"), R.id.spin_sign_style, "field 'spinSignStyle'");
        target.spinCurrencyPosition = finder.castView(finder.findRequiredView(source, R.id.spin_currency_position, "field 'spinCurrencyPosition'"), R.id.spin_currency_position, "field 'spinCurrencyPosition'");
        return unbinder;
    }

    /**
     * Can be overridden, so a subclass binder can return its own InnerUnbinder that clears extra
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends StyleMoneyLabelDialog> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            T target = this.target;
            // A second unbind call, made after target was set to null below, ends here instead of
            // quietly repeating.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * Must list exactly the fields that bind sets, so that none of them keeps a reference to
         * the old view tree.
         */
        protected void unbind(T target) {
            target.tvLabel = null;
            target.swtShorten = null;
            target.swtShowCurrency = null;
            target.spinShowDecimal = null;
            target.spinDecimalSeparator = null;
            target.spinSignStyle = null;
            target.spinCurrencyPosition = null;
        }
    }
}
