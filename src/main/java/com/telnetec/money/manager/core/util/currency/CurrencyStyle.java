/*
 * Holds six display flags for money amounts and saves them as text in preferences under
 * currency_style. getStyle rebuilds a fresh object from that text on each call, or returns
 * defaults when nothing is stored; toString and fromString define the stored form and must list
 * the flags in the same order.
 */
package com.telnetec.money.manager.core.util.currency;

import com.telnetec.money.manager.core.util.SharedPreferenceUtil;

public class CurrencyStyle {
    /**
     * These initial values apply only to the no-argument constructor; getStyle's defaults differ
     * by turning shorten off.
     */
    private boolean shorten = true;
    private boolean showCurrency = true;
    private boolean showDecimal = true;
    private boolean dotDecimal = true;
    private boolean showSign = true;
    private boolean symbolAtStart = true;

    /**
     * An empty stored value gives shorten off and every other flag on.
     */
    public static CurrencyStyle getStyle(){
        String style = SharedPreferenceUtil.getInstance().getString("currency_style");
        if(style.length() == 0){
            return new CurrencyStyle(false, true, true, true, true, true);
        }else{
            return fromString(style);
        }
    }

    public CurrencyStyle(){

    }

    public CurrencyStyle(boolean shorten, boolean showCurrency, boolean showDecimal, boolean dotDecimal, boolean showSign, boolean symbolAtStart) {
        this.shorten = shorten;
        this.showCurrency = showCurrency;
        this.showDecimal = showDecimal;
        this.dotDecimal = dotDecimal;
        this.showSign = showSign;
        this.symbolAtStart = symbolAtStart;
    }

    public boolean isShorten() {
        return shorten;
    }

    public void setShorten(boolean shorten) {
        this.shorten = shorten;
    }

    public boolean isShowCurrency() {
        return showCurrency;
    }

    public void setShowCurrency(boolean showCurrency) {
        this.showCurrency = showCurrency;
    }

    public boolean isShowDecimal() {
        return showDecimal;
    }

    public void setShowDecimal(boolean showDecimal) {
        this.showDecimal = showDecimal;
    }

    public boolean isDotDecimal() {
        return dotDecimal;
    }

    public void setDotDecimal(boolean dotDecimal) {
        this.dotDecimal = dotDecimal;
    }

    public boolean isShowSign() {
        return showSign;
    }

    public void setShowSign(boolean showSign) {
        this.showSign = showSign;
    }

    public boolean isSymbolAtStart() {
        return symbolAtStart;
    }

    public void setSymbolAtStart(boolean symbolAtStart) {
        this.symbolAtStart = symbolAtStart;
    }

    @Override
    public String toString() {
        // This order is the storage format; fromString reads positions 0 to 5 in the same order.
        boolean[] array = new boolean[]{shorten,showCurrency,showDecimal,dotDecimal,showSign,symbolAtStart};
        StringBuilder sb = new StringBuilder();
        for(boolean i : array){
            sb.append(String.valueOf(i));
            sb.append(",");
        }
        // The result keeps a trailing comma, for example false,true,true,true,true,true, which
        // split ignores when reading back.
        return sb.toString();
    }

    /**
     * Null or empty text yields the all-true no-argument defaults. Fewer than six parts throws
     * ArrayIndexOutOfBoundsException, and any part other than true, ignoring case, reads as false.
     */
    public static CurrencyStyle fromString(String string){
        CurrencyStyle currencyStyle = new CurrencyStyle();
        if(string != null && string.length() > 0) {
            String[] array = string.split(",");
            currencyStyle.setShorten(Boolean.parseBoolean(array[0]));
            currencyStyle.setShowCurrency(Boolean.parseBoolean(array[1]));
            currencyStyle.setShowDecimal(Boolean.parseBoolean(array[2]));
            currencyStyle.setDotDecimal(Boolean.parseBoolean(array[3]));
            currencyStyle.setShowSign(Boolean.parseBoolean(array[4]));
            currencyStyle.setSymbolAtStart(Boolean.parseBoolean(array[5]));
        }
        return currencyStyle;
    }
}
