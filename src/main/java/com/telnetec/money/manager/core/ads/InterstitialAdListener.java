/*
 * A callback fired when an interstitial is closed or skipped.
 */
package com.telnetec.money.manager.core.ads;

public interface InterstitialAdListener {
    void onAdClosed();
}
