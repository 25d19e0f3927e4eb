/*
 * Shows a dialog that edits how money amounts are displayed and previews the result live on a
 * sample amount. onCreateDialog loads the current CurrencyStyle and wires two switches and four
 * two-entry spinners. Each change writes into the one mCurrencyStyle object and redraws tvLabel
 * through setupMoneyLabel. Nothing is stored until OK: it then writes the style to shared
 * preferences, notifies CURRENCY_STYLE observers and calls the Listener, in that order. Cancel
 * only dismisses.
 */
package com.telnetec.money.manager.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.obvervable.AppObservable;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.currency.CurrencyFormater;
import com.telnetec.money.manager.core.util.currency.CurrencyStyle;

public class StyleMoneyLabelDialog extends DialogFragment {
    /**
     * Set only by the one-argument constructor and called once OK is pressed.
     */
    private Listener mListener;

    /**
     * This field and the widget fields below are package-visible because the generated ViewBinder
     * in this package assigns them directly.
     */
    TextView tvLabel;

    Switch swtShorten;

    Switch swtShowCurrency;

    Spinner spinShowDecimal;

    Spinner spinDecimalSeparator;

    Spinner spinSignStyle;

    Spinner spinCurrencyPosition;

    /**
     * The working copy that every control edits and that both the preview and the OK handler read.
     */
    private CurrencyStyle mCurrencyStyle;

    /**
     * An instance made here holds the listener only in memory, which is why a re-created instance
     * is not kept open.
     */
    public StyleMoneyLabelDialog(Listener listener) {
        this.mListener = listener;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public StyleMoneyLabelDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created after a restart: what it was opened with did not survive, so it closes.
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog90PercentWidth);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent, because the builder attaches the view through setView
        // below.
        View dialogView = inflater.inflate(R.layout.dialog_money_style_label, null);
        // Fills tvLabel and the six controls. Every statement below depends on these fields being
        // set.
        ButterKnife.bind(this, dialogView);

        // All edits go to this object; only OK writes its string form to preferences.
        mCurrencyStyle = CurrencyStyle.getStyle();

        // Set up shorten switch:
        swtShorten.setChecked(mCurrencyStyle.isShorten());
        // setChecked runs before this listener is attached, so setting the starting state does not
        // trigger a preview update.
        swtShorten.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mCurrencyStyle.setShorten(isChecked);
                // Each control redraws the preview at once. For example, turning shorten on
                // updates tvLabel before OK is pressed.
                setupMoneyLabel();
            }
        });

        // Set up show currency switch:
        swtShowCurrency.setChecked(mCurrencyStyle.isShowCurrency());
        swtShowCurrency.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mCurrencyStyle.setShowCurrency(isChecked);
                setupMoneyLabel();
            }
        });

        // Set up show currency postion:
        ArrayAdapter<String> currencyPositionAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,
                new String[]{"$99",
                        "99$"});
        currencyPositionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinCurrencyPosition.setAdapter(currencyPositionAdapter);
        // Position 0 ("$99") puts the symbol at the start; position 1 ("99$") puts it after the
        // number.
        spinCurrencyPosition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 0) {
                    mCurrencyStyle.setSymbolAtStart(true);
                } else {
                    mCurrencyStyle.setSymbolAtStart(false);
                }

                setupMoneyLabel();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Unlike the switches, the listener is attached before the starting selection is set. Once
        // laid out, the spinner reports that selection to onItemSelected, which writes back the
        // same value and draws the preview.
        if (mCurrencyStyle.isSymbolAtStart()) {
            spinCurrencyPosition.setSelection(0);
        } else {
            spinCurrencyPosition.setSelection(1);
        }

        // Set up show decimal:
        ArrayAdapter<String> showDecimalAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,
                new String[]{"99.00",
                        "99"});
        showDecimalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinShowDecimal.setAdapter(showDecimalAdapter);
        spinShowDecimal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 ("99.00") shows decimals; position 1 ("99") hides them.
                if (pos == 0) {
                    mCurrencyStyle.setShowDecimal(true);
                } else {
                    mCurrencyStyle.setShowDecimal(false);
                }

                setupMoneyLabel();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (mCurrencyStyle.isShowDecimal()) {
            spinShowDecimal.setSelection(0);
        } else {
            spinShowDecimal.setSelection(1);
        }

        // Set up decimal separator:
        ArrayAdapter<String> decimalSeparatorAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,
                new String[]{"9,999.25",
                        "9.999,25"});
        decimalSeparatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinDecimalSeparator.setAdapter(decimalSeparatorAdapter);
        spinDecimalSeparator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 ("9,999.25") sets the dot as the decimal separator; position 1
                // ("9.999,25") sets it to false.
                if (pos == 0) {
                    mCurrencyStyle.setDotDecimal(true);
                } else {
                    mCurrencyStyle.setDotDecimal(false);
                }

                setupMoneyLabel();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (mCurrencyStyle.isDotDecimal()) {
            spinDecimalSeparator.setSelection(0);
        } else {
            spinDecimalSeparator.setSelection(1);
        }

        // Set up sign money.
        ArrayAdapter<String> signStyleAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,
                new String[]{getString(R.string.have_sign),
                        getString(R.string.none_sign)});
        signStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinSignStyle.setAdapter(signStyleAdapter);
        spinSignStyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the have_sign string and position 1 is none_sign.
                if (pos == 0) {
                    mCurrencyStyle.setShowSign(true);
                } else {
                    mCurrencyStyle.setShowSign(false);
                }

                setupMoneyLabel();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Maps the flag back to a position (true to 0, false to 1), the same mapping the listener
        // uses. Opening and closing the dialog without changes therefore keeps the style.
        if (mCurrencyStyle.isShowSign()) {
            spinSignStyle.setSelection(0);
        } else {
            spinSignStyle.setSelection(1);
        }

        // Setup buttons:
        builder.setView(dialogView)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    // Closes without saving, so the edits made to mCurrencyStyle are not written
                    // to preferences.
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The style is stored before observers and the listener run, so anything
                        // that reads "currency_style" from those callbacks sees the new value.
                        SharedPreferenceUtil.getInstance().putString("currency_style", mCurrencyStyle.toString());
                        AppObservable.getInstance().notifyChanged(AppObservable.CURRENCY_STYLE);
                        // Runs after the preference write and the observer broadcast, so the
                        // listener sees the stored style.
                        mListener.OnSetStyleMoney();
                        dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Implemented by whoever opens the dialog, to react after a style has been saved.
     */
    public interface Listener {
        void OnSetStyleMoney();
    }

    private void setupMoneyLabel() {
        // Always previews the fixed sample 9999.25, so every option (separator, decimals, shorten,
        // sign and symbol position) shows its effect on the same number.
        tvLabel.setText(CurrencyFormater.format(mCurrencyStyle, 9999.25));
    }
}
