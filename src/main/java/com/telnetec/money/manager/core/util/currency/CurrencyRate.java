/*
 * Plain holder for a string-keyed map of float rates.
 */
package com.telnetec.money.manager.core.util.currency;

import java.util.Map;

public class CurrencyRate {
    public Map<String, Float> rates;
}
