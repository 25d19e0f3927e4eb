/*
 * A small working replacement of the CurrencyPicker library's picker dialog, written here from its
 * callers because no registry serves that library.
 */
package com.mynameismidori.currencypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing the currencies by name and code. Tapping one hands it to the listener and
 * closes the dialog.
 */
public class CurrencyPicker extends DialogFragment {
    private static final String ARG_TITLE = "title";

    private CurrencyPickerListener listener;

    public static CurrencyPicker newInstance(String title) {
        CurrencyPicker picker = new CurrencyPicker();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CurrencyPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<ExtendedCurrency> currencies = ExtendedCurrency.getAllCurrencies();
        List<String> rows = new ArrayList<>();
        for (ExtendedCurrency currency : currencies)
            rows.add(currency.getName() + " (" + currency.getCode() + ")");

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (getArguments() != null)
            builder.setTitle(getArguments().getString(ARG_TITLE));
        // A list set this way closes its dialog after a tap, which also removes this fragment.
        builder.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.onSelectCurrency(currencies.get(which));
                    }
                });
        return builder.create();
    }
}
