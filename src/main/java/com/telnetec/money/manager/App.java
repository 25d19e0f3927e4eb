/*
 * Sets up the app-wide singletons once per process when Android creates the application, in a
 * fixed order, then logs two number conversions.
 */
package com.telnetec.money.manager;

import android.app.Application;
import android.util.Log;

import com.telnetec.money.manager.core.ads.AdsManager;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.category.CategoryUtil;

import java.math.BigDecimal;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //init AdsManager
        AdsManager.getInstance().init(this);

        DBProxy.getInstance().init(this);

        CategoryUtil.getInstance().init(this);

        // Preferences are initialized after the ads manager, so any AdsManager show call, which
        // reads the "vip" preference, should come only after onCreate returns.
        SharedPreferenceUtil.getInstance().init(this);

        double parsed = Double.parseDouble("99.12");
        Log.i("Minato_big", String.valueOf(parsed));

        double damount = new BigDecimal("999999999999999.99").doubleValue();
        // new BigDecimal(double) keeps the exact binary value of the double, so the logged digits
        // may differ from the decimal literal above.
        BigDecimal bd = new BigDecimal(damount);

        Log.i("Minato_big", bd.toString());


    }
}
