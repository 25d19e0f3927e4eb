/*
 * A small working replacement of the CurrencyPicker library's currency, written here from its
 * callers because no registry serves that library.
 */
package com.mynameismidori.currencypicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * A currency with its ISO 4217 code, its name and symbol (from java.util.Currency, in the default
 * locale) and a flag picture. There are no flag pictures here: every currency has the same
 * framework placeholder.
 */
public class ExtendedCurrency {
    private final String code;
    private final String name;
    private final String symbol;
    private final int flag;

    public ExtendedCurrency(String code, String name, String symbol, int flag) {
        this.code = code;
        this.name = name;
        this.symbol = symbol;
        this.flag = flag;
    }

    private static ExtendedCurrency of(Currency currency) {
        return new ExtendedCurrency(currency.getCurrencyCode(), currency.getDisplayName(),
                currency.getSymbol(), android.R.drawable.ic_menu_mapmode);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * A drawable resource id to show beside the currency.
     */
    public int getFlag() {
        return flag;
    }

    /**
     * The currency of an ISO 4217 code such as "EUR", or null for a code that names none.
     */
    public static ExtendedCurrency getCurrencyByISO(String code) {
        try {
            return of(Currency.getInstance(code));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The currencies some country uses today, sorted by name.
     */
    public static List<ExtendedCurrency> getAllCurrencies() {
        TreeMap<String, Currency> byCode = new TreeMap<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            if (locale.getCountry().length() != 2)
                continue;
            try {
                Currency currency = Currency.getInstance(locale);
                if (currency != null)
                    byCode.put(currency.getCurrencyCode(), currency);
            } catch (IllegalArgumentException e) {
                // a country java.util.Currency does not know
            }
        }
        List<ExtendedCurrency> currencies = new ArrayList<>();
        for (Currency currency : byCode.values())
            currencies.add(of(currency));
        Collections.sort(currencies, new Comparator<ExtendedCurrency>() {
            @Override
            public int compare(ExtendedCurrency a, ExtendedCurrency b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return currencies;
    }
}
