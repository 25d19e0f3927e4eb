/*
 * A small working replacement of the CurrencyPicker library's listener, written here from its
 * callers because no registry serves that library.
 */
package com.mynameismidori.currencypicker;

/**
 * Told which currency the user tapped in a CurrencyPicker.
 */
public interface CurrencyPickerListener {
    void onSelectCurrency(ExtendedCurrency currency);
}
