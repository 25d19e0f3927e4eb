package com.telnetec.money.manager.transaction;

import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.launchHome;
import static com.telnetec.money.manager.Launcher.openAddOutcome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.currency.CurrencyFormater;
import com.telnetec.money.manager.core.util.currency.CurrencyStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The amount keypad of the add screen and the grouping and checks behind it. */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {

    /**
     * Indexed by digit value, so DIGIT_KEYS[7] is btnSeven.
     */
    private static final int[] DIGIT_KEYS = {R.id.btnZero, R.id.btnOne, R.id.btnTwo, R.id.btnThree,
            R.id.btnFour, R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine};

    @Test
    public void typedAmountIsGrouped() {
        Activity add = openAddOutcome(launchHome("Ann"));
        type(add, "1234.5");
        // 1234.5 is grouped in thousands, with a dot as the decimal mark.
        assertEquals("1,234.5", amount(add));
    }

    @Test
    public void fourthDecimalDigitShowsTheMaxFractionDialog() {
        Activity add = openAddOutcome(launchHome("Ann"));
        type(add, "7.1259");

        // The fourth decimal, 9, is refused. 7.125 stays, and a max_fraction dialog shows the
        // toast_max_fraction text.
        assertEquals("7.125", amount(add));
        DialogFragment shown = (DialogFragment) ((AppCompatActivity) add).getSupportFragmentManager()
                .findFragmentByTag("max_fraction");
        Dialog dialog = shown.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(add.getString(R.string.toast_max_fraction),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void groupingFollowsTheStyleAndCutsTheFraction() {
        // The two styles differ only in the fourth argument, which these assertions show turns the
        // decimal mark from a dot into a comma.
        CurrencyStyle dot = new CurrencyStyle(false, true, true, true, true, true);
        CurrencyStyle comma = new CurrencyStyle(false, true, true, false, true, true);
        // Grouping keeps at most three decimals, so the 2 of .8912 is dropped.
        assertEquals("1,234,567.891", CurrencyFormater.group(dot, "1234567.8912"));
        // Existing commas are dropped and the digits are regrouped, so 123,45,6 becomes 123,456.
        assertEquals("123,456", CurrencyFormater.group(dot, "123,45,6"));
        // A bare dot gets a leading 0, and the leading zeros of 000 collapse to 0.
        assertEquals("0.", CurrencyFormater.group(dot, "."));
        assertEquals("12.", CurrencyFormater.group(dot, "12."));
        assertEquals("0", CurrencyFormater.group(dot, "000"));
        assertEquals("1.234.567,5", CurrencyFormater.group(comma, "1234567,5"));
    }

    @Test
    public void validationAndParsingFollowTheStoredStyle() {
        assertEquals(CurrencyFormater.VALID, CurrencyFormater.isValid("1,234,567.125"));
        // Sixteen digits are over the length limit.
        assertEquals(CurrencyFormater.ERROR_MAXIMUM_CHARACTER, CurrencyFormater.isValid("1234567890123456"));
        assertEquals(CurrencyFormater.ERROR_MANY_SEPARATOR, CurrencyFormater.isValid("1.2."));
        assertEquals(CurrencyFormater.ERROR_MAXIMUM_FRACTION, CurrencyFormater.isValid("1.2501"));
        // 1.25000 passes while 1.2501 fails, so zeros past the third decimal are not counted
        // against the limit, but a 1 in the fourth place is.
        assertEquals(CurrencyFormater.VALID, CurrencyFormater.isValid("1.25000"));
        assertEquals(1234.5, CurrencyFormater.toDouble("1,234.5"), 0);

        // Once this style is stored, the comma is the decimal mark: 1,2, has two separators, and
        // 1.234,5 reads as 1234.5.
        SharedPreferenceUtil.getInstance().putString("currency_style",
                new CurrencyStyle(false, true, true, false, true, true).toString());
        assertEquals(CurrencyFormater.VALID, CurrencyFormater.isValid("1.234,5"));
        assertEquals(CurrencyFormater.ERROR_MANY_SEPARATOR, CurrencyFormater.isValid("1,2,"));
        assertEquals(CurrencyFormater.ERROR_MAXIMUM_FRACTION, CurrencyFormater.isValid("1,2501"));
        assertEquals(1234.5, CurrencyFormater.toDouble("1.234,5"), 0);
    }

    /** Clicks the keypad's keys for the given digits and dots. */
    private static void type(Activity add, String keys) {
        View keypad = add.findViewById(R.id.custom_keypad);
        for (char key : keys.toCharArray()) {
            // '7' - '0' is 7, which picks btnSeven. Any character other than a digit or a dot
            // would index outside DIGIT_KEYS.
            keypad.findViewById(key == '.' ? R.id.btnDot : DIGIT_KEYS[key - '0']).performClick();
            idle();
        }
    }

    private static String amount(Activity add) {
        return ((TextView) add.findViewById(R.id.edt_amount)).getText().toString();
    }
}
