/*
 * Shows a dialog where the user types an amount and picks a source currency code. It converts that
 * amount into the currency code stored in shared preferences under "currency" and passes the
 * result, as a string, to the Listener given at construction. onCreateDialog inflates the layout
 * and binds its views into the three fields before wiring any clicks, so the fields are usable
 * only after that. The picker writes the chosen code into tvCode, which the convert button reads
 * back. Both buttons hide the soft keyboard before dismissing.
 */
package com.telnetec.money.manager.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.currency.CurrencyConverter;
import com.mynameismidori.currencypicker.CurrencyPicker;
import com.mynameismidori.currencypicker.CurrencyPickerListener;
import com.mynameismidori.currencypicker.ExtendedCurrency;

public class ExchangeCurrencyDialog extends DialogFragment {

    public interface Listener {
        /**
         * Receives the converted amount formatted by String.valueOf, so a result of 12.5 arrives
         * as "12.5".
         */
        void OnResult(String result);
    }

    EditText edtAmount;
    LinearLayout btnSelectCode;
    TextView tvCode;

    /**
     * Set only by the one-argument constructor, so it stays null when the no-argument constructor
     * is used.
     */
    private Listener mListener;

    public ExchangeCurrencyDialog(@NonNull Listener listener) {
        this.mListener = listener;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public ExchangeCurrencyDialog() {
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

        final View dialogView = inflater.inflate(R.layout.dialog_exchange_currency, null);
        // Must come before the click wiring below, because btnSelectCode and tvCode are null until
        // bound.
        ButterKnife.bind(this, dialogView);
        btnSelectCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on each click, titled with the select_currency string and
                // shown under the tag "CURRENCY_PICKER".
                final CurrencyPicker picker = CurrencyPicker.newInstance(getString(R.string.select_currency));
                picker.setListener(new CurrencyPickerListener() {
                    @Override
                    public void onSelectCurrency(ExtendedCurrency extendedCurrency) {
                        // Only the currency code is kept, and tvCode's text later serves as the
                        // source code for the conversion.
                        tvCode.setText(extendedCurrency.getCode());
                    }
                });
                picker.show(getFragmentManager(), "CURRENCY_PICKER");
            }
        });

        builder.setView(dialogView)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The token comes from the dialog's own view, so the keyboard opened for
                        // edtAmount closes before the dialog goes.
                        imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
                        ExchangeCurrencyDialog.this.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.convert), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The amount text must parse as a double; otherwise a toast asks for an
                        // amount and no result reaches the listener.
                        double amount;
                        try {
                            // For example, "12.5" parses to 12.5, while empty text or "12,5"
                            // throws NumberFormatException and ends the handler in the catch
                            // block.
                            amount = Double.parseDouble(edtAmount.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(getContext(), getString(R.string.toast_enter_amount), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The target code always comes from the stored preference, while the
                        // source code is whatever text tvCode currently shows.
                        String toCode = SharedPreferenceUtil.getInstance().getString("currency");
                        double result = CurrencyConverter.convert(tvCode.getText().toString(), toCode, amount);
                        // The listener runs before the keyboard is hidden and the dialog is
                        // dismissed.
                        mListener.OnResult(String.valueOf(result));

                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
                        ExchangeCurrencyDialog.this.dismiss();
                    }
                });
        return builder.create();
    }
}
