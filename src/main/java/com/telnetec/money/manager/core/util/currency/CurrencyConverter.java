/*
 * Fetches exchange rates over HTTP and converts amounts using a cached rate table. fetchRate
 * requests one pair and hands the parsed rate to its listener; fetchAllRates downloads today's
 * quotes for a source currency and saves them as JSON under the preference key currency_rate,
 * which convert and isAvailable later read. Both fetches run through FetchRateTask on the shared
 * thread pool, so their callbacks arrive after the network call, not before these methods return.
 */
package com.telnetec.money.manager.core.util.currency;

import android.os.AsyncTask;

import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CurrencyConverter {
    private static final String TAG = "CurrencyConverter";

    public static void fetchRate(String from, String to, final FetchRateListener listener){
        // The system property "currency.api.url" (e.g. http://127.0.0.1:8089, a local rate server)
        // replaces the scheme and host of this URL and of fetchAllRates's; unset, the service
        // written here is used.
        final String URL = System.getProperty("currency.api.url", "https://api.currencylayer.com")+"/convert?from="+from+"&to="+to+"&amount=1&access_key=YOUR_ACCESS_KEY";
        FetchRateTask fetchRateTask = new FetchRateTask(URL, new FetchRateTask.Listener() {
            @Override
            public void OnFetchRateListener(String response) {
                try{
                    // Errors from a missing or malformed response are only logged, and the
                    // listener is then never called.
                    JSONObject rateJson = new JSONObject(response);
                    float rate = (float) rateJson.getDouble("result");
                    LogUtil.i(TAG, "rate: "+ rate);
                    listener.OnFetchRate(rate);
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.e(TAG, e.toString());
                }
            }
        });
        fetchRateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void fetchAllRates(String from, final FetchAllRatesListener listener){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The date is the device's current day in its default time zone, formatted as yyyy-MM-dd.
        String date = formatter.format(new Date());
        final String URL = System.getProperty("currency.api.url", "https://apilayer.net")+"/api/historical?access_key=YOUR_ACCESS_KEY&source="+from+"&date="+date;//historical date
        LogUtil.i(TAG,"fetchAllRates source="+from+"&date="+date);
        FetchRateTask fetchRateTask = new FetchRateTask(URL, new FetchRateTask.Listener() {
            @Override
            public void OnFetchRateListener(String response) {
                try{
                    JSONObject rateJsonData = new JSONObject(response);
                    JSONObject rateJson = rateJsonData.getJSONObject("quotes");
                    LogUtil.i(TAG,"fetchAllRates quotes_rate"+rateJson.toString());
                    // Saved as the raw JSON text of the quotes object; convert reads pair rates
                    // from it by concatenated currency codes.
                    SharedPreferenceUtil.getInstance().putString("currency_rate",rateJson.toString());
                    listener.OnFetchAllRates();
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.e(TAG, e.toString());
                }
            }
        });
        fetchRateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up the key from+to and multiplies, else the reverse key to+from and divides; for
     * example, with stored key USDEUR = 0.5, convert(USD, EUR, 10) gives 5 and convert(EUR, USD,
     * 5) gives 10. Returns -1 when neither key exists or the stored text is not valid JSON, so
     * callers must treat -1 as failure.
     */
    public static double convert(String from , String to , double valueAmount){
        double result = -1;
        try{
            JSONObject rateJson = new JSONObject(SharedPreferenceUtil.getInstance().getString("currency_rate"));
            if(rateJson.has(from+to)){
                result = valueAmount * rateJson.getDouble(from+to);
            }else if(rateJson.has(to+from)) {
                result = valueAmount / rateJson.getDouble(to+from);
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e(TAG,e.toString());
        }
        return result;
    }

    /**
     * Only checks that the cached text parses as a JSON object; it does not confirm that any
     * particular pair is present.
     */
    public static boolean isAvailable(){
        boolean canConvert = true;
        try{
            new JSONObject(SharedPreferenceUtil.getInstance().getString("currency_rate"));
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e(TAG,e.toString());
            canConvert = false;
        }
        return canConvert;
    }
}
