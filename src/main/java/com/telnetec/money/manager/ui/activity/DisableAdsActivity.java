/*
 * Lets the user buy the remove_ads product and shows the result on screen. onCreate reads the
 * stored flag first; when it is already set, the status shows the "already" message and the buy
 * button is disabled. Otherwise a tap on the button calls buy, which passes the product id to
 * Billing and waits for its listener. A paid result stores the flag and disables the button. An
 * unpaid one only shows the failure text and a toast, so the button stays enabled for another try.
 */
package com.telnetec.money.manager.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;

import billing.Billing;

/**
 * Offers the purchase that removes the ads. A paid purchase sets the "vip" preference, which
 * AdsManager checks before every ad; anything else leaves the ads on.
 */
public class DisableAdsActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();

    /**
     * The product id passed to Billing; the listener gets it back as productId, where it is only
     * logged.
     */
    public static final String PRODUCT_REMOVE_ADS = "remove_ads";

    private TextView mTvStatus;
    private Button mBtnBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disable_ads);

        mTvStatus = findViewById(R.id.tv_disable_ads_status);
        mBtnBuy = findViewById(R.id.btn_disable_ads_buy);

        if (SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_VIP)) {
            showAdsOff(getString(R.string.disable_ads_already));
        }

        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
    }

    private void buy() {
        Billing.purchase(PRODUCT_REMOVE_ADS, new Billing.PurchaseListener() {
            @Override
            public void onPurchaseFinished(String productId, boolean paid) {
                LogUtil.i(TAG, "onPurchaseFinished " + productId + " paid: " + paid);
                if (paid) {
                    SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_VIP, true);
                    showAdsOff(getString(R.string.disable_ads_done));
                    Toast.makeText(DisableAdsActivity.this, getString(R.string.disable_ads_done), Toast.LENGTH_SHORT).show();
                } else {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText(getString(R.string.disable_ads_failed));
                    Toast.makeText(DisableAdsActivity.this, getString(R.string.disable_ads_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Used both by the already-bought check in onCreate and by the paid result. The status text is
     * made visible before its text is set, and the disabled button keeps a second purchase from
     * being started on this screen.
     */
    private void showAdsOff(String message) {
        mTvStatus.setVisibility(View.VISIBLE);
        mTvStatus.setText(message);
        mBtnBuy.setEnabled(false);
    }
}
