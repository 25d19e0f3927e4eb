/*
 * Callback signalling that fetchAllRates has stored the quotes; it carries no data.
 */
package com.telnetec.money.manager.core.util.currency;

public interface FetchAllRatesListener {
    void OnFetchAllRates();
}
