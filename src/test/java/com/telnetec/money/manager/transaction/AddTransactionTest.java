/*
 * Drives the add-outcome screen: it is opened from Home's outcome button, its save button is tried
 * with input missing, and a full entry is saved and read back. Each test starts from launchHome
 * with a user name, and idle() follows each click so the click's work has run before the next
 * check. The full-entry test checks the Transaction stored in DBProxy and then Home's totals. In
 * that way it ties the add screen, the database and Home together.
 */
package com.telnetec.money.manager.transaction;

import static com.telnetec.money.manager.Launcher.assertEventually;
import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.launchHome;
import static com.telnetec.money.manager.Launcher.openAddOutcome;
import static com.telnetec.money.manager.Launcher.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnetec.money.manager.Launcher;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.ui.activity.AddTransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Home's add-outcome button, the save checks and a saved transaction. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen: the category grid gets the room left by the keypad
public class AddTransactionTest {

    @Test
    public void homeOutcomeButtonOpensTheAddOutcomeScreen() {
        Activity home = launchHome("Ann");
        home.findViewById(R.id.btn_outcome).performClick();
        idle();
        // The intent that Home queued is handed to Launcher.start, which returns the activity
        // checked below.
        Activity add = Launcher.start(shadowOf(home).getNextStartedActivity());

        assertTrue(add instanceof AddTransactionActivity);
        assertEquals(add.getString(R.string.add_outcome), text(add, R.id.tv_type));
    }

    @Test
    public void savingWithoutAmountThenWithoutCategoryGivesToasts() {
        Activity add = openAddOutcome(launchHome("Ann"));

        // With no amount typed, the save is refused over the amount first. The category is only
        // checked once an amount exists, as the next step shows.
        click(add, R.id.btn_save);
        assertEquals(add.getString(R.string.toast_enter_amount), ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.custom_keypad).findViewById(R.id.btnFive).performClick();
        click(add, R.id.btn_save);
        assertEquals(add.getString(R.string.toast_select_category), ShadowToast.getTextOfLatestToast());
        // A refused save leaves the screen open and writes no row.
        assertTrue(!add.isFinishing() && DBProxy.getInstance().getTransactionList().isEmpty());
    }

    @Test
    public void savingWithCategoryAndPickedDateStoresTheTransaction() {
        Activity home = launchHome("Ann");
        Activity add = openAddOutcome(home);
        View keypad = add.findViewById(R.id.custom_keypad);
        keypad.findViewById(R.id.btnFour).performClick();
        keypad.findViewById(R.id.btnTwo).performClick();
        RecyclerView grid = add.findViewById(R.id.lv_category);
        // Child 1 is the tile whose category is stored as bills, as checked further down.
        grid.getChildAt(1).findViewById(R.id.btn_category).performClick();
        idle();

        // a day of this month other than today, so Home's default range (this month) holds it
        Calendar day = Calendar.getInstance();
        // On the 15th this picks the 1st, and on the 1st it picks the 2nd, so the picked day
        // always differs from today.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        click(add, R.id.btn_set_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The screen shows the date as dd/MM/yyyy, while the stored created field checked below
        // uses yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()), text(add, R.id.tv_date));

        click(add, R.id.btn_save);
        assertEquals(add.getString(R.string.toast_add_transaction_success), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        List<Transaction> stored = DBProxy.getInstance().getTransactionList();
        assertEquals(1, stored.size());
        Transaction t = stored.get(0);
        // Keys 4 then 2 give 42. Type 1 is the outcome type this screen saves.
        assertEquals(42.0, t.getAmount(), 0);
        assertEquals(1, t.getType());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), t.getCreated());
        assertEquals(add.getString(R.string.bills), t.getCategory().getName());
        assertEquals("USD", t.getCurrency());

        // Home's outcome total may show up later than the save, so it is polled with
        // assertEventually. tv_amount is then checked directly, with its text as the failure
        // message.
        assertEventually(() -> text(home, R.id.tv_outcome).contains("42.00"));
        assertTrue(text(home, R.id.tv_amount), text(home, R.id.tv_amount).contains("42.00"));
    }

    /**
     * Clicks a view by id and runs idle() so its result can be asserted at once.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
