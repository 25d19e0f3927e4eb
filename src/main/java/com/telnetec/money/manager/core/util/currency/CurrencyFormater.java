package com.telnetec.money.manager.core.util.currency;

import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.mynameismidori.currencypicker.ExtendedCurrency;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CurrencyFormater {
    private static final String TAG = "CurrencyFormater";
    /**
     * Result codes returned by isValid; only VALID means the text is accepted.
     */
    public static int VALID = 0;
    public static int ERROR_MANY_SEPARATOR = 2;
    public static int ERROR_MAXIMUM_CHARACTER = 3;
    public static int ERROR_MAXIMUM_FRACTION = 1;


    /**
     * Checks run in order and the first failure wins: digit count, then separator count, then
     * fraction length. The count strips both dots and commas, so 1,234.56 counts 6, and a 16-digit
     * amount returns ERROR_MAXIMUM_CHARACTER even if it also has two decimal separators.
     */
    public static int isValid(String amount){
        int mamimumCharacter = 15;
        int maximumFraction = 3;
        int maximumSeparator = 1;
        if (amount.replaceAll(",","").replaceAll("\\.","").length() > mamimumCharacter) {
            return ERROR_MAXIMUM_CHARACTER;
        }

        if(CurrencyStyle.getStyle().isDotDecimal() == true){
            int separatorCount = 0;
            for (int i = 0 ; i < amount.length() ; i++){
                if ('.' == amount.charAt(i)) {
                    separatorCount++;
                    if(separatorCount > maximumSeparator){
                        return ERROR_MANY_SEPARATOR;
                    }
                }
            }

            // split drops trailing empty parts, so 12. yields one part and passes. A fraction over
            // three digits is accepted only when it ends in 000: 1.5000 is valid, 1.1234 returns
            // ERROR_MAXIMUM_FRACTION.
            if(amount.contains(".") == true){
                String[] subArray = amount.split("\\.");
                if (subArray.length > 1){
                    String afterDot = subArray[1];
                    if(afterDot.length() > maximumFraction){
                        if("000".equals(afterDot.substring(afterDot.length() - 3)) == false){
                            return ERROR_MAXIMUM_FRACTION;
                        }
                    }
                }
            }
        }else{
            // Mirror of the dot branch with comma as the decimal separator.
            int separatorCount = 0;
            for (int i = 0 ; i < amount.length() ; i++){
                if (',' == amount.charAt(i)) {
                    separatorCount++;
                    if(separatorCount > maximumSeparator){
                        return ERROR_MANY_SEPARATOR;
                    }
                }
            }

            if(amount.contains(",") == true){
                String[] subArray = amount.split(",");
                if (subArray.length > 1){
                    String afterDot = subArray[1];
                    if(afterDot.length() > maximumFraction){
                        if("000".equals(afterDot.substring(afterDot.length() - 3)) == false){
                            return ERROR_MAXIMUM_FRACTION;
                        }
                    }
                }
            }
        }
        return VALID;
    }

    /**
     * Groups the integer part in threes and keeps at most three fraction digits, truncating rather
     * than rounding. Existing grouping separators are removed first so already grouped input can
     * be regrouped; for example 1234567.8912 becomes 1,234,567.891.
     */
    public static String group(CurrencyStyle currencyStyle, String amount){
        LogUtil.i(TAG, "group_amount: "+amount);
        String result;
        String after = "";
        if(currencyStyle.isDotDecimal() == true){
            // Input ending in the decimal separator is returned untouched so the user can keep
            // typing fraction digits; a lone . becomes 0.
            if('.' == amount.charAt(amount.length() - 1)){
                if(amount.length() == 1){
                    return "0"+amount;
                }else{
                    return amount;
                }
            }

            // Only the exact text 000 collapses to 0; 0000 or 1000 are left as they are.
            if(amount.length() == 3 && "000".equals(amount)){
                amount = "0";
            }
            amount = amount.replaceAll(",", "");
            String beforeDot = amount;
            if(amount.contains(".")){
                String[] parts = amount.split("\\.");
                beforeDot = parts[0];
                after = parts[1];
            }

            LogUtil.i(TAG, "group_decimal" + beforeDot);
            // Reversing lets a separator be inserted after every third digit counted from the
            // right, after which the buffer is reversed back.
            beforeDot = new StringBuffer(beforeDot).reverse().toString();
            StringBuffer beforeDotSb = new StringBuffer();
            for (int i = 0; i < beforeDot.length(); i++) {
                if (i % 3 == 2) {
                    beforeDotSb.append(beforeDot.charAt(i));
                    beforeDotSb.append(",");
                } else {
                    beforeDotSb.append(beforeDot.charAt(i));
                }
            }
            beforeDot = beforeDotSb.reverse().toString();
            LogUtil.i(TAG, "group_decimal" + beforeDot);
            result = beforeDot;
            if(amount.contains(".")) {
                if (after.length() > 3) {
                    after = after.substring(0, 3);
                }
                result += "." + after;
            }

            // A leading separator appears when the digit count is a multiple of three: 123456
            // builds 654,321, in reverse, which reads ,123,456 and is trimmed to 123,456.
            if(',' == result.charAt(0)){
                result = result.substring(1);
            }
        }else{
            // Same steps as the dot branch with dot and comma swapped.
            if(',' == amount.charAt(amount.length() - 1)){
                if(amount.length() == 1){
                    return "0"+amount;
                }else{
                    return amount;
                }
            }

            if(amount.length() == 3 && "000".equals(amount)){
                amount = "0";
            }
            amount = amount.replaceAll("\\.", "");
            String beforeDot = amount;
            if(amount.contains(",")){
                String[] parts = amount.split(",");
                beforeDot = parts[0];
                after = parts[1];
            }

            beforeDot = new StringBuffer(beforeDot).reverse().toString();
            StringBuffer beforeDotSb = new StringBuffer();
            for (int i = 0; i < beforeDot.length(); i++) {
                if (i % 3 == 2) {
                    beforeDotSb.append(beforeDot.charAt(i));
                    beforeDotSb.append(".");
                } else {
                    beforeDotSb.append(beforeDot.charAt(i));
                }
            }
            beforeDot = beforeDotSb.reverse().toString();
            result = beforeDot;
            if(amount.contains(",")) {
                if (after.length() > 3) {
                    after = after.substring(0, 3);
                }
                result += "," + after;
            }

            if('.' == result.charAt(0)){
                result = result.substring(1);
            }
        }
        return result;
    }

    public static String group(String amount){
        CurrencyStyle currencyStyle = CurrencyStyle.getStyle();
        return group(currencyStyle, amount);
    }

    /**
     * Formats the absolute value and adds a sign only at the end, so the sign goes before any
     * leading currency symbol. With shorten on, values of at least 1000, 1000000 and 1000000000
     * are divided down and suffixed K, M or B with up to two fraction digits, so 1234567 gives
     * 1.23 M; otherwise the decimal flag fixes exactly two or zero fraction digits. The currency
     * code comes from the preference key currency and is looked up for its symbol.
     */
    public static String format(CurrencyStyle currencyStyle, double amount){
        String currency = SharedPreferenceUtil.getInstance().getString("currency");
        ExtendedCurrency currencyObj = ExtendedCurrency.getCurrencyByISO(currency);
        double absAmount = Math.abs(amount);
        String formatted = "";
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.getDefault());
        if(currencyStyle.isDotDecimal()){
            symbol.setDecimalSeparator('.');
            symbol.setGroupingSeparator(',');
        }else{
            symbol.setDecimalSeparator(',');
            symbol.setGroupingSeparator('.');
        }
        DecimalFormat decimal = new DecimalFormat();
        decimal.setDecimalFormatSymbols(symbol);
        if(currencyStyle.isShorten()) {
            decimal.setMaximumFractionDigits(2);
            if(absAmount >= 1000000000) {//B
                formatted = decimal.format(absAmount / 1000000000) + " B";
            }else if(absAmount >= 1000000) {//M
                formatted = decimal.format(absAmount / 1000000) + " M";
            }else if(absAmount >= 1000){ //K
                formatted = decimal.format(absAmount / 1000) + " K";
            }else{
                formatted = decimal.format(absAmount);
            }
        }else{
            decimal.setGroupingSize(3);
            if(currencyStyle.isShowDecimal()) {
                decimal.setMinimumFractionDigits(2);
                decimal.setMaximumFractionDigits(2);
            }else{
                decimal.setMinimumFractionDigits(0);
                decimal.setMaximumFractionDigits(0);
            }
            formatted = decimal.format(absAmount);
        }

        if(currencyStyle.isShowCurrency()) {
            if (currencyStyle.isSymbolAtStart()) {
                formatted = currencyObj.getSymbol() + " " + formatted;
            } else {
                formatted = formatted + " " + currencyObj.getSymbol();
            }
        }
        if(currencyStyle.isShowSign()) {
            // Zero gets no sign even when showSign is on.
            if (amount > 0) {
                formatted = "+" + formatted;
            } else if (amount < 0) {
                formatted = "-" + formatted;
            }
        }
        return formatted;
    }

    public static String format(double amount){
        CurrencyStyle currencyStyle = CurrencyStyle.getStyle();
        return format(currencyStyle, amount);
    }

    /**
     * Turns any minus into a plus, so a negative income amount still shows +; formatOutcome does
     * the reverse. When the style hides the sign there is no sign to replace.
     */
    public static String formatIncome(double amount){
        CurrencyStyle currencyStyle = CurrencyStyle.getStyle();
        return format(currencyStyle, amount).replaceAll("\\-","\\+");
    }

    public static String formatOutcome(double amount){
        CurrencyStyle currencyStyle = CurrencyStyle.getStyle();
        return format(currencyStyle, amount).replaceAll("\\+","\\-");
    }

    public static String formatLeftAxisBarchart(double amount){
        CurrencyStyle currencyStyle = CurrencyStyle.getStyle();
        // getStyle returns a new object on each call, so turning the sign off here leaves the
        // stored style unchanged.
        currencyStyle.setShowSign(false);
        return format(currencyStyle, amount);
    }

    public static String formatColumnBarchart(double amount){
        CurrencyStyle currencyStyle = CurrencyStyle.getStyle();
        currencyStyle.setShowSign(false);
        currencyStyle.setShowCurrency(false);
        return format(currencyStyle, amount);
    }

    /**
     * Strips grouping separators and, in comma style, turns the decimal comma into a dot so
     * BigDecimal can parse it: 1.234,5 becomes 1234.5. Empty or non-numeric text makes BigDecimal
     * throw NumberFormatException.
     */
    public static double toDouble(String amount){
        if(CurrencyStyle.getStyle().isDotDecimal()){
            amount = amount.replaceAll(",","");
        }else{
            amount = amount.replaceAll("\\.","").replaceAll(",","\\.");
        }
        return new BigDecimal(amount).doubleValue();
    }
}
