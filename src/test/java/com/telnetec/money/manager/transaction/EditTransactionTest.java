/*
 * Saves transactions straight through DBProxy, then opens AddTransactionActivity on one of them,
 * with the Transaction in the extra "extra_edit_transaction" after a Parcel round trip. The tests
 * check what the edit screen shows, that saving edits the same row, and that delete removes only
 * that row. They also check how insertTransaction chooses between updating and inserting. setUp
 * fixes the currency preference and picks the first outcome category, which newOutcome puts on
 * each transaction. save reads a transaction back by its notes to learn its database id.
 */
package com.telnetec.money.manager.transaction;

import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.telnetec.money.manager.Launcher;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Category;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.ui.activity.AddTransactionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A saved transaction opened for edit as History opens it: changed and saved, or deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen: the category grid gets the room left by the keypad
public class EditTransactionTest {

    /**
     * The first outcome category, taken in setUp; every transaction built here uses it.
     */
    private Category food;

    @Before
    public void setUp() {
        SharedPreferenceUtil.getInstance().putString("currency", "USD");
        food = DBProxy.getInstance().getCategoryListByType(1).get(0);
    }

    @Test
    public void changedAmountIsSavedInTheSameRow() {
        Transaction lunch = save(newOutcome("Lunch", 1500));
        Activity edit = openForEdit(lunch);
        // A transaction passed in for edit makes the delete button visible.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_delete).getVisibility());
        // 1500 is shown grouped as 1,500, and the stored 2024-05-06 is shown as 06/05/2024.
        assertEquals("1,500", text(edit, R.id.edt_amount));
        assertEquals("06/05/2024", text(edit, R.id.tv_date));
        assertEquals("Lunch", text(edit, R.id.edt_note));

        View keypad = edit.findViewById(R.id.custom_keypad);
        // Clear empties the amount, then 9 and 9 type 99.
        keypad.findViewById(R.id.btnClear).performClick();
        keypad.findViewById(R.id.btnNine).performClick();
        keypad.findViewById(R.id.btnNine).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        idle();

        assertTrue(edit.isFinishing());
        List<Transaction> stored = DBProxy.getInstance().getTransactionList();
        assertEquals(1, stored.size());
        Transaction saved = stored.get(0);
        // The id is the same and there is still one row, so the edit updated the row in place.
        assertEquals(lunch.getId(), saved.getId());
        assertEquals(99, saved.getAmount(), 0);
        // everything else came back through the Intent's parcel unchanged
        assertEquals("Lunch", saved.getNotes());
        assertEquals("2024-05-06", saved.getCreated());
        assertEquals(1, saved.getType());
        assertEquals(food.getName(), saved.getCategory().getName());
        assertEquals(food.getIconName(), saved.getCategory().getIconName());
        assertEquals(food.getColor(), saved.getCategory().getColor());
        assertEquals(food.getType(), saved.getCategory().getType());
    }

    @Test
    public void unchangedAmountIsKept() {
        Activity edit = openForEdit(save(newOutcome("Tea", 89.99)));
        // A fractional amount is shown as 89.99, and saving it untouched must store exactly 89.99.
        assertEquals("89.99", text(edit, R.id.edt_amount));
        Launcher.tap(edit.findViewById(R.id.btn_save));
        assertEquals(89.99, DBProxy.getInstance().getTransactionList().get(0).getAmount(), 0);
    }

    @Test
    public void deleteRemovesTheTransaction() {
        Transaction keep = save(newOutcome("Keep", 5));
        Activity edit = openForEdit(save(newOutcome("Taxi", 30)));
        // Only the opened Taxi row may go; Keep must survive.
        edit.findViewById(R.id.btn_delete).performClick();
        idle();

        assertTrue(edit.isFinishing());
        List<Transaction> stored = DBProxy.getInstance().getTransactionList();
        assertEquals(1, stored.size());
        assertEquals(keep.getId(), stored.get(0).getId());
    }

    @Test
    public void aTransactionIsUpdatedOnlyUnderAStoredId() {
        Transaction unsaved = newOutcome("Bus", 2);
        DBProxy.getInstance().insertTransaction(unsaved);
        // The object has no stored id, so each insert adds a row even though it is the same
        // object.
        DBProxy.getInstance().insertTransaction(unsaved);
        assertEquals(2, DBProxy.getInstance().getTransactionList().size());

        Transaction first = DBProxy.getInstance().getTransactionList().get(0);
        // first came from the database and carries its id, so this insert updates that row. That
        // leaves two rows, one at 7 and one at 2.
        DBProxy.getInstance().insertTransaction(first.setAmount(7));
        List<Transaction> stored = DBProxy.getInstance().getTransactionList();
        assertEquals(2, stored.size());
        for (Transaction t : stored) {
            assertEquals(t.getId() == first.getId() ? 7 : 2, t.getAmount(), 0);
        }

        // An id that matches no stored row gives a new row, bringing the count to 3.
        DBProxy.getInstance().insertTransaction(newOutcome("Tram", 3).setId(first.getId() + 100));
        assertEquals(3, DBProxy.getInstance().getTransactionList().size());
    }

    private Transaction newOutcome(String notes, double amount) {
        // The setters return the Transaction, so the calls chain. Every field the edit tests check
        // is set here.
        return new Transaction().setNotes(notes).setAmount(amount).setCreated("2024-05-06")
                .setCurrency("USD").setType(1).setCategory(food);
    }

    /** Stores a new transaction and reads it back with the id the database gave it. */
    private static Transaction save(Transaction transaction) {
        // The insert is matched back by its notes, so notes must differ between transactions
        // within one test.
        DBProxy.getInstance().insertTransaction(transaction);
        for (Transaction t : DBProxy.getInstance().getTransactionList()) {
            if (t.getNotes().equals(transaction.getNotes())) {
                return t;
            }
        }
        // Reached only when no stored row has these notes.
        throw new AssertionError("not stored: " + transaction.getNotes());
    }

    /** Starts the edit screen from an Intent that went through a Parcel, as between processes. */
    private static Activity openForEdit(Transaction transaction) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class)
                .putExtra("extra_edit_transaction", transaction);
        // Writing the Intent into a Parcel and reading it back gives the edit screen a rebuilt
        // Transaction rather than the instance made here.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Reading has to start from the beginning of what was written.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled once the Intent has been read out of it.
        parcel.recycle();
        return Launcher.start(delivered);
    }
}
