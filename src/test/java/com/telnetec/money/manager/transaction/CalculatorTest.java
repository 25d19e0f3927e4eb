/*
 * Opens the calculator dialog from the add screen's keypad, presses its keys, and checks both its
 * screen and what OK writes into the amount field. openCalculator finds the dialog through the
 * fragment manager under the tag "caculator". press clicks keys in order with no idle between
 * them, and screen reads txtScreen. One test also saves the transaction, so that it can check the
 * value that OK hands on.
 */
package com.telnetec.money.manager.transaction;

import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.launchHome;
import static com.telnetec.money.manager.Launcher.openAddOutcome;
import static com.telnetec.money.manager.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.db.DBProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The keypad's calculator key: the evaluated expression becomes the amount. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @Test
    public void productBecomesTheAmount() {
        Activity add = openAddOutcome(launchHome("Ann"));
        AlertDialog calculator = openCalculator(add);
        // 12 × 3 is evaluated on Equal, giving 36 on the screen.
        press(calculator, R.id.btnOne, R.id.btnTwo, R.id.btnMultiply, R.id.btnThree, R.id.btnEqual);
        assertEquals("36", screen(calculator));

        calculator.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(calculator.isShowing());
        // OK closes the dialog and copies the result, as shown, into edt_amount.
        assertEquals("36", ((TextView) add.findViewById(R.id.edt_amount)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void okWithoutEqualSavesTheValue() {
        Activity add = openAddOutcome(launchHome("Ann"));
        AlertDialog calculator = openCalculator(add);
        // No Equal is pressed, so the expression stays 12+30×2. A stored amount of 72 rather than
        // 84 means OK evaluates it with multiplication before addition.
        press(calculator, R.id.btnOne, R.id.btnTwo, R.id.btnAdd, R.id.btnThree, R.id.btnZero, R.id.btnMultiply, R.id.btnTwo);
        calculator.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A category must be chosen, or the save is refused and no row exists to read.
        tap(((RecyclerView) add.findViewById(R.id.lv_category)).getChildAt(1).findViewById(R.id.btn_category));
        tap(add.findViewById(R.id.btn_save));
        assertEquals(72, DBProxy.getInstance().getTransactionList().get(0).getAmount(), 0);
    }

    @Test
    public void divisionByZeroShowsErrorAndLeavesTheAmount() {
        Activity add = openAddOutcome(launchHome("Ann"));
        AlertDialog calculator = openCalculator(add);
        // 1 ÷ 0 puts Error on the screen instead of a number.
        press(calculator, R.id.btnOne, R.id.btnDivide, R.id.btnZero, R.id.btnEqual);
        assertEquals("Error", screen(calculator));

        calculator.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After OK on an Error result, the amount field stays as empty as it was before the
        // calculator opened.
        assertEquals("", ((TextView) add.findViewById(R.id.edt_amount)).getText().toString());
    }

    private static AlertDialog openCalculator(Activity add) {
        add.findViewById(R.id.custom_keypad).findViewById(R.id.btnCalculator).performClick();
        idle();
        DialogFragment fragment = (DialogFragment) ((AppCompatActivity) add).getSupportFragmentManager()
                .findFragmentByTag("caculator");
        // The AlertDialog is the fragment's own dialog, so its buttons and keys can be clicked
        // directly.
        return (AlertDialog) fragment.getDialog();
    }

    private static void press(AlertDialog calculator, int... keys) {
        for (int key : keys) {
            calculator.findViewById(key).performClick();
        }
    }

    private static String screen(AlertDialog calculator) {
        return ((TextView) calculator.findViewById(R.id.txtScreen)).getText().toString();
    }
}
