/*
 * Callback that receives the single rate parsed by fetchRate.
 */
package com.telnetec.money.manager.core.util.currency;

public interface FetchRateListener {
    void OnFetchRate(float rate);
}
