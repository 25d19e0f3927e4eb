/*
 * Wraps Google Mobile Ads banner and interstitial handling for the app behind one lazily created
 * singleton. init builds a single interstitial, wraps it in the static intersAds model and starts
 * loading it. showInterstitialAd decides whether to show it, based on the "vip" preference, the
 * model's show flag, a one-minute gap and whether the ad is loaded. The listener installed in init
 * reloads the ad after each close and forwards the close to the most recent caller's listener.
 */
package com.telnetec.money.manager.core.ads;

import android.content.Context;
import android.view.View;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class AdsManager {
    public final String TAG = this.getClass().getSimpleName();
    private boolean mIsShowBanner = true;

    /**
     * Created on first getInstance call and kept for the process lifetime.
     */
    private static AdsManager instance;

    /**
     * Replaced on every showInterstitialAd call, so a close is reported only to the latest caller.
     */
    private InterstitialAdListener adCloseListener;
    private Context mContext;
    public static InterstitialModel intersAds;

    private AdsManager() {

    }

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }


    public void init(final Context context) {
        mContext = context;

        final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.ad_interstitial_id));
        // The callbacks read intersAds, which is assigned below before the first load, so they
        // always see the model.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                loadInterstitialAd(intersAds);

                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Retry loading only once until the ad is shown again
                if (!intersAds.isReloaded()) {
                    intersAds.setReloaded(true);
                    loadInterstitialAd(intersAds);
                }
            }
        });

        // This must stay before loadInterstitialAd below, because the listener's callbacks
        // dereference intersAds.
        intersAds = new InterstitialModel().setAd(interstitialAd).setShow(true);

        MobileAds.initialize(mContext, mContext.getString(R.string.admob_app_id));
        loadInterstitialAd(intersAds);

    }


    /**
     * Shows the banner ad unless the user is VIP or banners are turned off.
     */
    public void showBannerAd(final PublisherAdView publisherAdView, final AdListener listener) {

        publisherAdView.setAdListener(listener);

        //check purchase
        boolean isVip = SharedPreferenceUtil.getInstance().getBoolean("vip");
        LogUtil.d(TAG, "showBannerAd isPurchase: " + isVip);

        if (isVip || !mIsShowBanner) {
            publisherAdView.setVisibility(View.GONE);
            return;
        }

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        publisherAdView.loadAd(adRequest);

    }

    private void loadInterstitialAd(InterstitialModel interstitialModel) {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitialModel.getAd().loadAd(adRequest);
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Every path that does not show the ad calls adListener.onAdClosed right away, so callers can
     * put their next step in that callback either way.
     */
    public void showInterstitialAd(final InterstitialModel interstitialModel, final InterstitialAdListener adListener) {

        boolean isVip = SharedPreferenceUtil.getInstance().getBoolean("vip");
        LogUtil.d(TAG, "showInterstitialAd isPurchase: " + isVip);

        this.adCloseListener = adListener;

        if (isVip || !interstitialModel.isShow()) {
            // user purchased OR PublisherInterstitialAd not show
            LogUtil.i(TAG, "not show");
            if (adListener != null) {
                adListener.onAdClosed();
            }
            return;
        }
        // Example: if the last show was at t=0, a call at t=30s gives 30000 < 60000 and is
        // skipped, while a call at t=61s proceeds.
        long currentTime = getCurrentTime();
        if (currentTime - interstitialModel.getLastTimeShow() < getLimitTime()) {
            LogUtil.i(TAG, "not show");
            if (adListener != null) {
                adListener.onAdClosed();
            }
            return;
        }
        // The timestamp is recorded before the loaded check, so an attempt that finds no loaded ad
        // still starts a new one-minute window.
        interstitialModel.setLastTimeShow(currentTime);

        if (canShowInterstitialAd(interstitialModel)) {
            interstitialModel.setReloaded(false);
            LogUtil.i(TAG, "show");
            interstitialModel.getAd().show();
        } else {
            // Requests a fresh ad so that a later call can show it.
            loadInterstitialAd(interstitialModel);

            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }

    /**
     * @return true when the interstitial ad is loaded and can be shown
     */
    private boolean canShowInterstitialAd(final InterstitialModel interstitialModel) {
        // The flag is set to true just before it is read, so the result depends only on the ad
        // existing and being loaded.
        mCount = true;

        return interstitialModel.getAd() != null && interstitialModel.getAd().isLoaded()
                && mCount;
    }

    private boolean mCount = false;

    private long getLimitTime() {

        // The minimum gap between interstitial attempts, 60000 ms.
        return 60 * 1000;
    }


}
