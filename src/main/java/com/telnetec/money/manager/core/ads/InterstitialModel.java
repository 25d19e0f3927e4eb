package com.telnetec.money.manager.core.ads;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * An interstitial ad with the state AdsManager keeps for it: whether it may be shown at all,
 * whether a failed load has already been retried, and when it was last shown (ms since epoch,
 * 0 before the first time).
 */
public class InterstitialModel {
    private PublisherInterstitialAd ad;
    private boolean show;
    private boolean reloaded;
    private long lastTimeShow;

    public PublisherInterstitialAd getAd() {
        return ad;
    }

    public InterstitialModel setAd(PublisherInterstitialAd ad) {
        this.ad = ad;
        return this;
    }

    public boolean isShow() {
        return show;
    }

    public InterstitialModel setShow(boolean show) {
        this.show = show;
        return this;
    }

    public boolean isReloaded() {
        return reloaded;
    }

    public InterstitialModel setReloaded(boolean reloaded) {
        this.reloaded = reloaded;
        return this;
    }

    public long getLastTimeShow() {
        return lastTimeShow;
    }

    public InterstitialModel setLastTimeShow(long lastTimeShow) {
        this.lastTimeShow = lastTimeShow;
        return this;
    }
}
