/*
 * Settings screen for the app currency. onCreateView shows the stored currency, falls back to the
 * default locale's currency, and writes the result back. setCurrency opens a CurrencyPicker; its
 * selection updates the same row, stores the ISO code under "currency" and starts a rate fetch for
 * that code. Both paths write the preference key that onCreateView reads, so the row shown matches
 * the stored code.
 */
package com.telnetec.money.manager.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.currency.CurrencyConverter;
import com.telnetec.money.manager.core.util.currency.FetchAllRatesListener;
import com.mynameismidori.currencypicker.CurrencyPicker;
import com.mynameismidori.currencypicker.CurrencyPickerListener;
import com.mynameismidori.currencypicker.ExtendedCurrency;

import java.util.Currency;
import java.util.Locale;

public class SetCurrencyFragment extends Fragment{

    ImageView rowIcon;
    TextView tvTitle;

    public void setCurrency(){
        // The picker's listener writes the row views directly, so those fields must still be bound
        // when a currency is picked.
        final CurrencyPicker picker = CurrencyPicker.newInstance(getString(R.string.select_currency));
        picker.setListener(new CurrencyPickerListener() {
            @Override
            public void onSelectCurrency(ExtendedCurrency currency) {
                rowIcon.setImageResource(currency.getFlag());
                tvTitle.setText(currency.getName() + " (" + currency.getSymbol() + ")");
                // The code is stored, not the name or symbol, because onCreateView looks the
                // currency up again with getCurrencyByISO.
                SharedPreferenceUtil.getInstance().putString("currency", currency.getCode());
                // Rates are requested for the new code right after it is stored.
                CurrencyConverter.fetchAllRates(currency.getCode(), new FetchAllRatesListener() {
                    @Override
                    public void OnFetchAllRates() {
                    }
                });
            }
        });
        picker.show(getFragmentManager(), "CURRENCY_PICKER");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_set_currency, container, false);
        ButterKnife.bind(this, view);

        // The currency of the default locale is only the fallback when nothing is stored, and is
        // looked up only then: Currency.getInstance throws for a locale whose country has no
        // supported currency.
        String currencyCode = SharedPreferenceUtil.getInstance().getString(
                "currency",
                null
        );
        if (currencyCode == null) {
            currencyCode = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        }

        ExtendedCurrency myCurrency = ExtendedCurrency.getCurrencyByISO(currencyCode);

        rowIcon.setImageResource(myCurrency.getFlag());
        tvTitle.setText(myCurrency.getName() + " (" + myCurrency.getSymbol() + ")");

        // store current currency code
        SharedPreferenceUtil.getInstance().putString("currency", currencyCode);

        return view;
    }

}
