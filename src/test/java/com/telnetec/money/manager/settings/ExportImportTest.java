/*
 * Robolectric tests run Settings' export and restore rows end to end. Export types a folder into
 * the export dialog, waits for "Data exported" and expects exactly one .xls workbook in that
 * folder. Restore feeds a file back through the file picker's result and confirms. Categories are
 * compared as name|icon|colour|type strings from describe, so an import has to give back the same
 * rows in the same order. Failure cases wait for a toast, then check that the "loading" fragment
 * is gone and the data is unchanged.
 */
package com.telnetec.money.manager.settings;

import static com.telnetec.money.manager.Launcher.assertEventually;
import static com.telnetec.money.manager.Launcher.dialog;
import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.launchHome;
import static com.telnetec.money.manager.Launcher.openTab;
import static com.telnetec.money.manager.Launcher.screenView;
import static com.telnetec.money.manager.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Category;
import com.telnetec.money.manager.core.model.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableWorkbook;

/**
 * Settings' export to and import from an .xls file, as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {

    @Test
    public void exportWritesDatedWorkbookInTypedFolderAndAnEmptyFolderGivesToast() throws Exception {
        Activity activity = openSettings();
        // An empty folder only toasts, and export returns null without waiting for a file.
        export(activity, "");
        assertEquals("Please choose where to save the export file", ShadowToast.getTextOfLatestToast());

        // Neither level of this folder exists yet, so export has to create both before writing the
        // file.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "backups/money");
        File file = export(activity, folder.getPath());
        // Expects a name such as MoneyManager_05_03_2024_<suffix>.xls, with today's date in
        // day_month_year form.
        String today = new SimpleDateFormat("dd_MM_yyyy").format(new Date());
        assertTrue(file.getName(), file.getName().startsWith("MoneyManager_" + today + "_"));
        assertTrue(file.getName().endsWith(".xls"));
        Workbook workbook = Workbook.getWorkbook(file);
        // The first sheet has one row per category plus one more row.
        assertEquals(DBProxy.getInstance().getCategoryList().size() + 1, workbook.getSheet(0).getRows());
    }

    @Test
    public void importBringsBackExportedCategoriesAndTransactions() {
        Category salary = DBProxy.getInstance().getCategoryListByType(0).get(0);
        // A colour with the alpha bit set is a negative int; the round trip has to keep the sign.
        assertTrue(salary.getColor() < 0);
        // the older one first, so the export lists ids 2, 1
        DBProxy.getInstance().insertTransaction(new Transaction().setCreated("2024-03-01")
                .setNotes("house").setAmount(1234567.89).setCurrency("USD").setCategory(salary).setType(1));
        DBProxy.getInstance().insertTransaction(new Transaction().setCreated("2024-03-05")
                .setNotes("march pay").setAmount(1234.5).setCurrency("USD").setCategory(salary).setType(0));
        List<String> categories = describe(DBProxy.getInstance().getCategoryList());
        Activity activity = openSettings();
        File file = export(activity, new File(activity.getFilesDir(), "backup").getPath());

        // changes after the export
        DBProxy.getInstance().insertCategory(new Category("Pets", "icon_20", 0xFF112233, 1));
        for (Transaction transaction : DBProxy.getInstance().getTransactionList()) {
            DBProxy.getInstance().deleteTransaction(transaction);
        }
        DBProxy.getInstance().insertTransaction(new Transaction().setCreated("2024-04-01")
                .setNotes("cat food").setAmount(7).setCurrency("USD").setCategory(salary).setType(1));

        restore(activity, file);
        // The import finishes after the tap returns, so the test waits for its toast.
        assertEventually(() -> "Data imported".equals(ShadowToast.getTextOfLatestToast()));

        // Only the exported categories remain, in the same order, so "Pets" is gone.
        assertEquals(categories, describe(DBProxy.getInstance().getCategoryList()));
        ArrayList<Transaction> transactions = DBProxy.getInstance().getTransactionList();
        // Only the two exported transactions come back, and the later "cat food" one is gone.
        assertEquals(2, transactions.size());
        // The newer March 5 income comes first in the list.
        Transaction pay = transactions.get(0);
        assertEquals(1234.5, pay.getAmount(), 0);
        // an amount with more digits than a float holds (it would come back as 1234567.875)
        assertEquals(1234567.89, transactions.get(1).getAmount(), 0.0001);
        assertEquals("march pay", pay.getNotes());
        assertEquals("2024-03-05", pay.getCreated());
        assertEquals(0, pay.getType());
        assertEquals(salary.getName(), pay.getCategory().getName());
        assertEquals(salary.getColor(), pay.getCategory().getColor());
    }

    @Test
    public void importOfAFileThatIsNoBackupKeepsTheDataAndSaysSo() throws Exception {
        DBProxy.getInstance().insertTransaction(new Transaction().setCreated("2024-03-01").setNotes("house")
                .setAmount(12).setCurrency("USD").setCategory(new Category("Pets", "icon_20", 1, 1)).setType(1));
        List<String> categories = describe(DBProxy.getInstance().getCategoryList());
        Activity activity = openSettings();
        File corrupt = new File(activity.getFilesDir(), "corrupt.xls");
        // Plain text saved with an .xls name, which cannot be read as a workbook.
        Files.write(corrupt.toPath(), "not a workbook".getBytes());
        // a workbook, but a text where a backup has a colour
        File other = new File(activity.getFilesDir(), "other.xls");
        WritableWorkbook workbook = Workbook.createWorkbook(other);
        workbook.createSheet("Budget", 0).addCell(new Label(2, 1, "red"));
        workbook.write();
        workbook.close();
        // Three failure kinds: a file that does not exist, a file that is not a workbook, and a
        // workbook with the wrong content.
        for (File file : new File[]{new File(activity.getFilesDir(), "missing.xls"), corrupt, other}) {
            // Clears the toast of the previous round, so a stale "Data not imported" cannot
            // satisfy this round's wait.
            ShadowToast.reset();
            restore(activity, file);
            assertEventually(() -> "Data not imported".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("loading"));
            assertEquals(categories, describe(DBProxy.getInstance().getCategoryList()));
            assertEquals("house", DBProxy.getInstance().getTransactionList().get(0).getNotes());
        }
    }

    @Test
    public void exportToAFolderThatCannotBeMadeSaysSo() throws Exception {
        Activity activity = openSettings();
        File file = new File(activity.getFilesDir(), "a file");
        // A regular file sits where the export would need a folder, so "a file/backup" cannot be
        // created.
        file.createNewFile();
        tap(screenView(activity, R.id.row_export));
        AlertDialog dialog = dialog(activity, "export");
        ((EditText) dialog.findViewById(R.id.edt_export_location)).setText(file + "/backup");
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEventually(() -> "Data not exported".equals(ShadowToast.getTextOfLatestToast()));
        // Even after a failed export, the loading fragment is removed.
        assertNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("loading"));
    }

    // ---------------------------------------------------------------------------------------

    private static Activity openSettings() {
        // Granted before launch, since export and restore both write or read files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = launchHome("Ann");
        openTab(activity, R.id.btn_tab_settings);
        return activity;
    }

    /** Exports through the export row into the folder typed; returns the file written there. */
    public static File export(Activity activity, String folder) {
        tap(screenView(activity, R.id.row_export));
        AlertDialog dialog = dialog(activity, "export");
        ((EditText) dialog.findViewById(R.id.edt_export_location)).setText(folder);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The caller checks the empty-folder toast itself; no file is written here.
        if (folder.isEmpty()) {
            return null;
        }
        assertEventually(() -> "Data exported".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("loading"));
        File[] files = new File(folder).listFiles();
        // Exactly one file is expected, so each call needs a folder of its own; listFiles returns
        // null if the folder was never made.
        assertEquals(1, files.length);
        return files[0];
    }

    /** Picks the file in the restore dialog and imports it. */
    private static void restore(Activity activity, File file) {
        tap(screenView(activity, R.id.row_restore));
        AlertDialog dialog = dialog(activity, "restore");
        tap(dialog.findViewById(R.id.tv_import));
        // The restore dialog starts a picker for a result; the file's Uri is answered as if the
        // user had picked it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // The dialog shows the picked file's path before the import is confirmed.
        assertEquals(file.getPath(), ((TextView) dialog.findViewById(R.id.tv_import)).getText().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static List<String> describe(List<Category> categories) {
        List<String> rows = new ArrayList<>();
        for (Category c : categories) {
            // Joins the fields compared after an import into one string per category, e.g.
            // "Pets|icon_20|-15654349|1".
            rows.add(c.getName() + "|" + c.getIconName() + "|" + c.getColor() + "|" + c.getType());
        }
        return rows;
    }
}
