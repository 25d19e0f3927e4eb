/*
 * Performs one HTTP GET off the main thread and hands the response body to a listener.
 * doInBackground fetches and stores the body, then onPostExecute passes it on.
 */
package com.telnetec.money.manager.core.util.currency;

import android.os.AsyncTask;
import android.util.Log;

import com.telnetec.money.manager.core.util.LogUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FetchRateTask extends AsyncTask<Void, Void, Void> {
    private final String TAG = this.getClass().getSimpleName();
    private String mURL;
    private String mResult;
    private Listener mListener;

    public FetchRateTask(String url, Listener listener) {
        this.mURL = url;
        this.mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... unused) {
        try {

            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(mURL)
                    .build();

            Response response = client.newCall(request).execute();
            // The body is passed on whatever the HTTP status, so an error page reaches the
            // listener as text.
            mResult = response.body().string();
            LogUtil.i(TAG, "response_" + mResult);

        } catch (IOException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        if (mListener != null) {
            mListener.OnFetchRateListener(mResult);
        }
    }


    public interface Listener {
        void OnFetchRateListener(String result);
    }
}
