/*
 * Backs up every category and transaction held by DBProxy to an .xls workbook, or restores them
 * from one, on a background thread. The constructor fixes the direction, the path and the
 * listener. doInBackground does the whole job and records any caught error in mFailed.
 * onPostExecute reads that flag to pick the listener callback. Export writes a Categories sheet
 * and a Transactions sheet, each with a header row, and import expects the same two sheets in the
 * same order and column layout, replacing the current rows with the file's rows.
 */
package com.telnetec.money.manager.core.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Category;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExportImportTask extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Kept as fields so the finally blocks can close whichever workbook was opened, even when an
     * exception stops the work midway.
     */
    private WritableWorkbook mExportWorkbook;
    private Workbook mImportWorkbook;

    /**
     * For EXPORT this is the directory the timestamped file goes into; for IMPORT it is the path
     * of the workbook itself.
     */
    private String mLocation;
    private TaskType mTaskType;
    private OnExportImportListener mListener;
    /**
     * Set by every caught failure and never reset, so one failure anywhere marks the whole run as
     * failed.
     */
    private boolean mFailed;

    /**
     * One of the two methods is called per completed run, from onPostExecute.
     */
    public interface OnExportImportListener {
        void OnSuccessful();

        void OnFailed();
    }

    public enum TaskType {
        EXPORT,
        IMPORT,
    }

    public ExportImportTask(TaskType taskType, String location, OnExportImportListener listener) {
        mTaskType = taskType;
        mLocation = location;
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (mTaskType == TaskType.EXPORT) {
            // Produces a name of the form MoneyManager_dd_MM_yyyy_HH_mm_ss.xls, so two exports
            // within the same second share a name and the delete below lets the newer one replace
            // the file.
            SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
            String date = sdf.format(new Date());
            String filepath = mLocation + "/MoneyManager_" + date + ".xls";
            File exportFile = new File(filepath);

            if (exportFile.exists()) {
                exportFile.delete();
            }

            try {
                mExportWorkbook = Workbook.createWorkbook(exportFile);

                //Category sheet
                WritableSheet sheet_category = mExportWorkbook.createSheet("Categories", 0);
                // Row 0 holds header labels and data starts at row 1, which is why the import
                // loops begin at r = 1.
                sheet_category.addCell(new Label(0, 0, "icon_name"));
                sheet_category.addCell(new Label(1, 0, "name"));
                sheet_category.addCell(new Label(2, 0, "color"));
                sheet_category.addCell(new Label(3, 0, "type"));
                // Row i+1 holds categories.get(i); color and type are numeric cells that import
                // reads back as text and passes through Integer.parseInt.
                ArrayList<Category> categories = DBProxy.getInstance().getCategoryList();
                for(int i = 0; i < categories.size(); i++) {
                    sheet_category.addCell(new Label(0, i + 1, categories.get(i).getIconName()));
                    sheet_category.addCell(new Label(1, i + 1, categories.get(i).getName()));
                    sheet_category.addCell(new Number(2, i + 1, categories.get(i).getColor()));
                    sheet_category.addCell(new Number(3, i + 1, categories.get(i).getType()));
                }


                //Transactions sheet
                WritableSheet sheet_transaction = mExportWorkbook.createSheet("Transactions", 1);
                sheet_transaction.addCell(new Label(0, 0, "id"));
                sheet_transaction.addCell(new Label(1, 0, "created"));
                sheet_transaction.addCell(new Label(2, 0, "notes"));
                sheet_transaction.addCell(new Label(3, 0, "amount"));
                sheet_transaction.addCell(new Label(4, 0, "currency"));
                sheet_transaction.addCell(new Label(5, 0, "category"));
                sheet_transaction.addCell(new Label(6, 0, "type"));

                ArrayList<Transaction> transactions = DBProxy.getInstance().getTransactionList();
                LogUtil.i(TAG, "transactions_size: " + transactions.size());
                for(int j = 0; j < transactions.size(); j++) {
                    // The id column is written, but import never reads column 0, so restored rows
                    // do not take their ids from the file.
                    sheet_transaction.addCell(new Number(0, j + 1, transactions.get(j).getId()));
                    sheet_transaction.addCell(new Label(1, j + 1, transactions.get(j).getCreated()));
                    sheet_transaction.addCell(new Label(2, j + 1, transactions.get(j).getNotes()));
                    sheet_transaction.addCell(new Number(3, j + 1, transactions.get(j).getAmount()));
                    sheet_transaction.addCell(new Label(4, j + 1, transactions.get(j).getCurrency()));

                    // The category object is stored whole in one cell as JSON, and import rebuilds
                    // it with Gson, so a transaction's category comes from this cell and not from
                    // the Categories sheet.
                    Gson gson = new Gson();
                    String cJson = gson.toJson(transactions.get(j).getCategory());
                    sheet_transaction.addCell(new Label(5, j + 1, cJson));

                    sheet_transaction.addCell(new Number(6, j + 1, transactions.get(j).getType()));
                }

                // Cells are only buffered until write(); close() in the finally block then
                // releases the file.
                mExportWorkbook.write();
            } catch (IOException e) {
                e.printStackTrace();
                mFailed = true;
            } catch (WriteException e) {
                e.printStackTrace();
                mFailed = true;
            } finally {
                // Null when createWorkbook itself threw; a failing close also marks the run
                // failed, even after a successful write.
                if (mExportWorkbook != null) {
                    try {
                        mExportWorkbook.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mFailed = true;
                    } catch (WriteException e) {
                        e.printStackTrace();
                        mFailed = true;
                    }
                }
            }
        } else {
            LogUtil.d(TAG, "import_data: " + mLocation);
            // One transaction: a file that cannot be read or parsed leaves the data as it was.
            SQLiteDatabase db = DBProxy.getInstance().getDatabase();
            db.beginTransaction();
            try {
                //Clear out data
                for(Category category : DBProxy.getInstance().getCategoryList()) {
                    DBProxy.getInstance().deleteCategory(category);
                }
                for(Transaction transaction : DBProxy.getInstance().getTransactionList()) {
                    DBProxy.getInstance().deleteTransaction(transaction);
                }

                // Sheets are read by position, not by name: index 0 must hold categories and index
                // 1 transactions, as export writes them.
                mImportWorkbook = Workbook.getWorkbook(new File(mLocation));

                Sheet categorySheet = mImportWorkbook.getSheet(0);
                int rows = categorySheet.getRows();
                LogUtil.i(TAG, categorySheet.getName() + " getRows: " + rows);

                // Starting at 1 skips the header; a sheet with only a header (rows == 1) inserts
                // nothing.
                for (int r = 1; r < rows; r++) {
                    Category category = new Category();

                    category.setIconName(categorySheet.getCell(0, r).getContents());
                    category.setName(categorySheet.getCell(1, r).getContents());
                    // Non-integer text makes parseInt throw NumberFormatException, a
                    // RuntimeException caught below, so setTransactionSuccessful is skipped.
                    category.setColor(Integer.parseInt(categorySheet.getCell(2, r).getContents()));
                    category.setType(Integer.parseInt(categorySheet.getCell(3, r).getContents()));

                    DBProxy.getInstance().insertCategory(category);
                }

                Sheet transactionSheet = mImportWorkbook.getSheet(1);
                rows = transactionSheet.getRows();
                LogUtil.i(TAG, transactionSheet.getName() + " getRows: " + rows);

                for (int r = 1; r < rows; r++) {
                    Transaction transaction = new Transaction();
                    // Column 0 (id) is skipped on purpose of reading only the data fields; see the
                    // export side.
                    transaction.setCreated(transactionSheet.getCell(1, r).getContents());
                    transaction.setNotes(transactionSheet.getCell(2, r).getContents());
                    transaction.setAmount(Double.parseDouble(transactionSheet.getCell(3, r).getContents()));
                    transaction.setCurrency(transactionSheet.getCell(4, r).getContents());

                    String cJson = transactionSheet.getCell(5, r).getContents();
                    Gson gson = new Gson();
                    Category category = gson.fromJson(cJson, Category.class);
                    transaction.setCategory(category);

                    transaction.setType(Integer.parseInt(transactionSheet.getCell(6, r).getContents()));

                    DBProxy.getInstance().insertTransaction(transaction);
                }
                // Reached only when every row was inserted; without this call endTransaction rolls
                // back the deletes and inserts.
                db.setTransactionSuccessful();
            } catch (IOException e) {
                e.printStackTrace();
                mFailed = true;
            } catch (BiffException e) {
                e.printStackTrace();
                mFailed = true;
            } catch (RuntimeException e) {
                // a workbook that is no backup: a missing sheet, a text where a number belongs
                e.printStackTrace();
                mFailed = true;
            } finally {
                // Runs on every path and commits only if setTransactionSuccessful was reached
                // above.
                db.endTransaction();
                if (mImportWorkbook != null) {
                    mImportWorkbook.close();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void data) {
        super.onPostExecute(data);

        // Runs on the UI thread once doInBackground returns.
        if (mFailed) {
            // mListener is used without a null check, so the constructor must be given a listener.
            mListener.OnFailed();
        } else {
            mListener.OnSuccessful();
        }
    }
}
