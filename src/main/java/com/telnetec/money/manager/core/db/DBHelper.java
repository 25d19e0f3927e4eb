/*
 * Stores spending categories and money transactions in a two-table SQLite database and reads them
 * back as model objects. Categories are keyed by their name and type together, while each
 * transaction uses an integer id that SQLite assigns on its first insert. A transaction keeps its
 * amount in the currency it was entered in, and keeps its category as a Gson JSON string. Readers
 * rebuild the Category and convert amounts into the currency saved in preferences; the two sum
 * methods convert one grouped total per currency the same way. The data methods are protected or
 * private, and DBProxy in the same package forwards most of them.
 */
package com.telnetec.money.manager.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnetec.money.manager.core.model.Category;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.currency.CurrencyConverter;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Full class name, used as the tag for every LogUtil call in this class.
     */
    private final String TAG = getClass().getName();
    private Context mContext;

    protected DBHelper(Context context) {
        // Version 1 is passed to SQLiteOpenHelper, so onCreate runs when the database file is
        // first created, and onUpgrade runs only if this number is raised above the version stored
        // in the file.
        super(context, DB_NAME, null, 1);
        this.mContext = context;
    }

    // table category
    public static final String TABLE_CATEGORY = "tb_category";

    /**
     * Each column name is used by the CREATE statement, by the ContentValues written and by the
     * cursor lookups, so renaming a constant changes all three together.
     */
    private final String KEY_ICON_NAME = "icon_name";

    private final String KEY_NAME = "name";
    private final String KEY_COLOR = "color";
    /**
     * Same column text as KEY_TYPE, but this constant is used only on the category table.
     */
    private final String KEY_CATEGORY_TYPE = "type";

    /**
     * The category table has no primary key or unique constraint; name plus type stays unique only
     * because insertCategory checks before it inserts.
     */
    private final String CREATE_TABLE_CATEGORY = "CREATE TABLE " + TABLE_CATEGORY + "("

            + KEY_ICON_NAME + " TEXT," + KEY_NAME + " TEXT,"
            + KEY_COLOR + " INTEGER," + KEY_CATEGORY_TYPE + " INTEGER" + ")";

    // table transaction
    public static final String TABLE_TRANSACTION = "tb_transaction";

    /**
     * Declared INTEGER PRIMARY KEY below, which makes it SQLite's rowid: an insert that leaves it
     * out gets the next id, and insert returns that id.
     */
    private final String KEY_ID = "id";
    /**
     * Stored as text, so ordering, BETWEEN and equality on this column compare strings, not times.
     */
    private final String KEY_CREATED = "created";
    private final String KEY_NOTES = "notes";
    private final String KEY_AMOUNT = "amount";
    private final String KEY_CURRENCY = "currency";
    /**
     * Holds the whole Category as a Gson JSON string rather than a reference into tb_category, so
     * a later change to a category row does not alter transactions already saved.
     */
    private final String KEY_CATEGORY = "category";
    private final String KEY_TYPE = "type";

    private final String CREATE_TABLE_TRANSACTION = "CREATE TABLE " + TABLE_TRANSACTION + "(" + KEY_ID
            + " INTEGER PRIMARY KEY," + KEY_CREATED + " TEXT," + KEY_NOTES + " TEXT,"
            + KEY_AMOUNT + " FLOAT," + KEY_CURRENCY + " TEXT," + KEY_CATEGORY + " TEXT,"
            + KEY_TYPE + " INTEGER" + ")";

    /**
     * Creates both tables in a new database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // category
        db.execSQL(CREATE_TABLE_CATEGORY);

        // transaction
        db.execSQL(CREATE_TABLE_TRANSACTION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        onCreate(db);
    }

    /**
     * insert a category, or update it when it already exists
     */
    protected long insertCategory(Category category) {
        // Name and type also form the WHERE clause of the update path, so an update rewrites the
        // matching row's icon and color under the same key.
        ContentValues values = new ContentValues();
        values.put(KEY_ICON_NAME, category.getIconName());
        values.put(KEY_NAME, category.getName());
        values.put(KEY_COLOR, category.getColor());
        values.put(KEY_CATEGORY_TYPE, category.getType());
        SQLiteDatabase db;
        db = getWritableDatabase();
        long result;
        // The insert path returns the new row id, or -1 if the insert fails, but the update path
        // returns the number of rows changed. Example: re-saving an existing category with a new
        // color returns 1, not its row id; if two rows already share that name and type, both
        // change and 2 is returned.
        if (!isCategoryExist(category)) {
            LogUtil.i(TAG,"insertCategory");
            result = db.insert(TABLE_CATEGORY, null, values);
        } else {
            result = db.update(TABLE_CATEGORY, values, KEY_NAME + "=? AND " + KEY_CATEGORY_TYPE + "=?",
                    new String[]{category.getName(), String.valueOf(category.getType())});
        }
        return result;
    }

    protected long deleteCategory(Category category) {
        SQLiteDatabase db;
        db = getWritableDatabase();
        // Removes every row whose name and type match and returns how many were removed, 0 when
        // none matched.
        return db.delete(TABLE_CATEGORY, KEY_NAME + "=? AND " + KEY_CATEGORY_TYPE + "=?", new String[]{category.getName(), String.valueOf(category.getType())});
    }

    private boolean isCategoryExist(Category category) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The type is bound as a string; because the column has INTEGER affinity, SQLite turns
        // numeric text like "1" into a number before comparing, so the match still works.
        Cursor cursor = db.query(TABLE_CATEGORY, null, KEY_NAME + "=? AND " + KEY_CATEGORY_TYPE
                + "=?", new String[]{category.getName(), String.valueOf(category.getType())}, null, null, null, null);
        // Only the row count matters here; the cursor is closed on both return paths.
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * get category list
     */
    protected ArrayList<Category> getCategoryList() {
        ArrayList<Category> listCategory = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // There is no ORDER BY, so the list follows whatever order SQLite scans the table in.
            Cursor cursor = db.rawQuery("SELECT * FROM tb_category", null);
            Category category;
            // An empty table gives an empty list. If reading throws, the exception is logged and
            // the rows already added are returned.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String icon_name = cursor.getString(cursor.getColumnIndex(KEY_ICON_NAME));
                        String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                        int color = cursor.getInt(cursor.getColumnIndex(KEY_COLOR));
                        int type = cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_TYPE));
                        category = new Category().setName(name)
                                .setIconName(icon_name).setColor(color).setType(type);
                        listCategory.add(category);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getCategoryList " + e.getMessage());
        }
        return listCategory;
    }

    protected ArrayList<Category> getCategoryListByType(int type) {
        ArrayList<Category> listCategory = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // The type is bound as a string and matched through column affinity, as in
            // isCategoryExist.
            Cursor cursor = db.query(TABLE_CATEGORY, null, KEY_CATEGORY_TYPE + "=?", new String[]{String.valueOf(type)}, null, null, null, null);
            Category category;
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String icon_name = cursor.getString(cursor.getColumnIndex(KEY_ICON_NAME));
                        String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                        int color = cursor.getInt(cursor.getColumnIndex(KEY_COLOR));
                        // The type comes from the parameter, not the column; the WHERE clause
                        // makes them equal.
                        category = new Category().setName(name)
                                .setIconName(icon_name).setColor(color).setType(type);
                        listCategory.add(category);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getCategoryListByType " + e.getMessage());
        }
        return listCategory;
    }

    //==============transaction===============================================
    protected long insertTransaction(Transaction transaction) {
        // The id is not put into the values, so an insert always gets a fresh id from SQLite and
        // an update never changes the id.
        ContentValues values = new ContentValues();
        values.put(KEY_CREATED, transaction.getCreated());
        values.put(KEY_NOTES, transaction.getNotes());
        values.put(KEY_AMOUNT, transaction.getAmount());
        values.put(KEY_CURRENCY, transaction.getCurrency());
        // The Category is serialised whole with Gson; every transaction reader below turns it back
        // with fromJson.
        values.put(KEY_CATEGORY, new Gson().toJson(transaction.getCategory()));
        values.put(KEY_TYPE, transaction.getType());
        SQLiteDatabase db;
        db = getWritableDatabase();
        long result;
        // An id below zero skips the lookup and goes straight to insert, so a negative id marks a
        // transaction as new. A non-negative id that is not in the table also inserts, but under a
        // new id rather than the one given.
        if (!isTransactionExist(transaction)) {
            LogUtil.i(TAG,"insertTransaction");
            // Returns the new row id, which becomes the transaction's id, or -1 on failure.
            result = db.insert(TABLE_TRANSACTION, null, values);
        } else {
            // Returns the count of rows updated, which is 1 when the id matched, not the id
            // itself.
            result = db.update(TABLE_TRANSACTION, values, KEY_ID + "=?", new String[]{String.valueOf(transaction.getId())});
        }
        return result;
    }

    protected long deleteTransaction(Transaction transaction) {
        SQLiteDatabase db;
        db = getWritableDatabase();
        // Returns the count of rows deleted, 0 when no row had this id.
        return db.delete(TABLE_TRANSACTION, KEY_ID + "=?", new String[]{String.valueOf(transaction.getId())});
    }

    private boolean isTransactionExist(Transaction transaction) {
        long id = transaction.getId();
        if (id < 0) {
            return false;
        }
        // Reached only for ids of zero or more; an id of 0 is queried like any other.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_TRANSACTION, null, KEY_ID + "=?", new String[]{String.valueOf(transaction.getId())}, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * get transaction list, newest first
     */
    protected ArrayList<Transaction> getTransactionList() {
        ArrayList<Transaction> listTransaction = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Sorted by the created text in descending order, so "newest first" holds only while
            // the created strings sort the same way as the times they encode.
            Cursor cursor = db.query(TABLE_TRANSACTION, null, null, null, null, null, "created DESC");
            Transaction transaction;
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex(KEY_ID));
                        String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                        String notes = cursor.getString(cursor.getColumnIndex(KEY_NOTES));
                        // The amount is read back as a double from the FLOAT column, whatever
                        // numeric type the model used when it was written.
                        double amount = cursor.getDouble(cursor.getColumnIndex(KEY_AMOUNT));
                        String currency = cursor.getString(cursor.getColumnIndex(KEY_CURRENCY));
                        // Amounts are stored in the currency they were entered in and converted on
                        // read into the currency saved in preferences, which the returned
                        // transaction carries.
                        String localCurrency = SharedPreferenceUtil.getInstance().getString("currency");
                        // When the stored currency already equals the preference, the amount is
                        // kept as read. Otherwise, an amount of 20 stored in currency Y is
                        // replaced by CurrencyConverter.convert(Y, local, 20).
                        if (!localCurrency.equals(currency)) {
                            amount = CurrencyConverter.convert(currency, localCurrency, amount);
                        }

                        String jsonCategory = cursor.getString(cursor.getColumnIndex(KEY_CATEGORY));
                        // Rebuilds the Category snapshot written by insertTransaction.
                        Category category = new Gson().fromJson(jsonCategory, Category.class);
                        int type = cursor.getInt(cursor.getColumnIndex(KEY_TYPE));
                        transaction = new Transaction().setId(id).setCreated(created)
                                .setNotes(notes).setAmount(amount).setCurrency(localCurrency).setCategory(category).setType(type);
                        listTransaction.add(transaction);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getTransactionList " + e.getMessage());
        }
        return listTransaction;
    }

    protected ArrayList<Transaction> getTransactionListByType(int type) {
        ArrayList<Transaction> listTransaction = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Unlike getTransactionList, this query has no ORDER BY, so rows come back in SQLite's
            // scan order.
            Cursor cursor = db.query(TABLE_TRANSACTION, null, KEY_TYPE + "=?", new String[]{String.valueOf(type)}, null, null, null, null);
            Transaction transaction;
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex(KEY_ID));
                        String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                        String notes = cursor.getString(cursor.getColumnIndex(KEY_NOTES));
                        double amount = cursor.getDouble(cursor.getColumnIndex(KEY_AMOUNT));
                        String currency = cursor.getString(cursor.getColumnIndex(KEY_CURRENCY));
                        String localCurrency = SharedPreferenceUtil.getInstance().getString("currency");
                        // Each amount is converted into the preference currency, the same way as
                        // in getTransactionList.
                        if (!localCurrency.equals(currency)) {
                            amount = CurrencyConverter.convert(currency, localCurrency, amount);
                        }

                        String jsonCategory = cursor.getString(cursor.getColumnIndex(KEY_CATEGORY));
                        Category category = new Gson().fromJson(jsonCategory, Category.class);
                        // The type comes from the parameter, and the WHERE clause guarantees it
                        // equals the column value.
                        transaction = new Transaction().setId(id).setCreated(created)
                                .setNotes(notes).setAmount(amount).setCurrency(currency).setCategory(category).setType(type);
                        listTransaction.add(transaction);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getTransactionListByType " + e.getMessage());
        }
        return listTransaction;
    }

    protected ArrayList<Transaction> getTransactionListInRange(String[] range) {
        ArrayList<Transaction> listTransaction = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // BETWEEN includes both ends and compares the created text, so range[0] and range[1]
            // must be written in the same form as the stored values. A range with fewer than two
            // entries throws inside the try, and the method returns an empty list.
            Cursor cursor = db.query(TABLE_TRANSACTION, null, KEY_CREATED + " BETWEEN ? AND ?", new String[]{range[0], range[1]}, null, null, "created DESC", null);
            Transaction transaction;
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex(KEY_ID));
                        String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                        String notes = cursor.getString(cursor.getColumnIndex(KEY_NOTES));
                        double amount = cursor.getDouble(cursor.getColumnIndex(KEY_AMOUNT));
                        String currency = cursor.getString(cursor.getColumnIndex(KEY_CURRENCY));
                        String localCurrency = SharedPreferenceUtil.getInstance().getString("currency");
                        // Each amount is converted into the preference currency before it is
                        // stored in the model.
                        if (!localCurrency.equals(currency)) {
                            amount = CurrencyConverter.convert(currency, localCurrency, amount);
                        }

                        String jsonCategory = cursor.getString(cursor.getColumnIndex(KEY_CATEGORY));
                        Category category = new Gson().fromJson(jsonCategory, Category.class);
                        int type = cursor.getInt(cursor.getColumnIndex(KEY_TYPE));
                        transaction = new Transaction().setId(id).setCreated(created)
                                .setNotes(notes).setAmount(amount).setCurrency(currency).setCategory(category).setType(type);
                        listTransaction.add(transaction);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getTransactionListInRange " + e.getMessage());
        }
        // Logs the size even after a caught exception, so a 0 here can mean either no matches or a
        // failed read.
        LogUtil.i(TAG, "getTransactionListInRange " + listTransaction.size());
        return listTransaction;
    }

    protected ArrayList<Transaction> getTransactionListByDay(String date) {
        LogUtil.i(TAG, "getTransactionListByDay: " + date);
        ArrayList<Transaction> listTransaction = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Exact text match: only rows whose created string equals date character for character
            // are returned, so date must use the stored format.
            Cursor cursor = db.query(TABLE_TRANSACTION, null, KEY_CREATED + "=?", new String[]{date}, null, null, null, null);
            Transaction transaction;
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        long id = cursor.getLong(cursor.getColumnIndex(KEY_ID));
                        String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                        String notes = cursor.getString(cursor.getColumnIndex(KEY_NOTES));
                        double amount = cursor.getDouble(cursor.getColumnIndex(KEY_AMOUNT));
                        String currency = cursor.getString(cursor.getColumnIndex(KEY_CURRENCY));

                        String localCurrency = SharedPreferenceUtil.getInstance().getString("currency");
                        // Each amount is converted into the preference currency, as in the other
                        // transaction readers.
                        if (!localCurrency.equals(currency)) {
                            amount = CurrencyConverter.convert(currency, localCurrency, amount);
                        }

                        String jsonCategory = cursor.getString(cursor.getColumnIndex(KEY_CATEGORY));

                        int type = cursor.getInt(cursor.getColumnIndex(KEY_TYPE));
                        Category category = new Gson().fromJson(jsonCategory, Category.class);
                        transaction = new Transaction().setId(id).setCreated(created)
                                .setNotes(notes).setAmount(amount).setCurrency(currency).setCategory(category).setType(type);
                        listTransaction.add(transaction);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.getStackTrace();
            LogUtil.e(TAG, "getTransactionListByDay " + e.getMessage());
        }
        return listTransaction;
    }

    protected ArrayList<String> getDaysHaveTransaction() {
        ArrayList<String> arrDays = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Reads every row only to pull out created. Sorting ascending puts equal strings next
            // to each other, and the contains check keeps the first of each, so rows with created
            // values B, A, B come back as [A, B].
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_TRANSACTION + " ORDER BY " + KEY_CREATED + " ASC", null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String day = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                        LogUtil.i(TAG, "getDaysHaveTransaction created: " + day);
                        // contains scans the whole list, so the loop's cost grows with the number
                        // of rows times the number of distinct days.
                        if (!arrDays.contains(day)) {
                            arrDays.add(day);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getDaysHaveTransaction " + e.getMessage());
        }
        return arrDays;
    }

    protected ArrayList<String> getDaysHaveTransactionInRange(String[] range) {
        ArrayList<String> arrDays = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // There is no ORDER BY, so the distinct days follow SQLite's row order rather than
            // being sorted. A range shorter than two entries throws inside the try and gives an
            // empty list.
            Cursor cursor = db.query(TABLE_TRANSACTION, null, KEY_CREATED + " BETWEEN ? AND ?", new String[]{range[0], range[1]}, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String day = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                        LogUtil.i(TAG, "getDaysHaveTransactionInRange created: " + day);
                        if (!arrDays.contains(day)) {
                            arrDays.add(day);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getDaysHaveTransactionInRange " + e.getMessage());
        }
        return arrDays;
    }

    /**
     * Sums the amounts of one type whose created text lies in the range, both ends included,
     * grouped by currency; sumConverted then converts each group and adds them up.
     */
    protected float sumAmountInRange(String[] range, int type) {
        SQLiteDatabase sqlDB = getReadableDatabase();
        Cursor cursor;
        // range is read outside any try, so a short array throws to the caller. No matching rows
        // gives no currency row, so an empty range gives 0.
        cursor = sqlDB.rawQuery("select sum(" + KEY_AMOUNT + "), " + KEY_CURRENCY + " from " + TABLE_TRANSACTION + " " +
                "where " + KEY_TYPE + " = ? and " + KEY_CREATED + " between ? and ? group by " + KEY_CURRENCY, new String[]{String.valueOf(type), range[0], range[1]});
        return sumConverted(cursor);
    }

    /**
     * The same grouped sum as sumAmountInRange with no date filter; a type with no rows gives 0.
     */
    protected float sumAmount(int type) {
        SQLiteDatabase sqlDB = getReadableDatabase();
        Cursor cursor;
        cursor = sqlDB.rawQuery("select sum(" + KEY_AMOUNT + "), " + KEY_CURRENCY + " from " + TABLE_TRANSACTION + " " +
                "where " + KEY_TYPE + " = ? group by " + KEY_CURRENCY, new String[]{String.valueOf(type)});
        return sumConverted(cursor);
    }

    /**
     * Adds up the rows of a sum-by-currency query, one row a currency, each converted into the
     * currency saved in preferences as the list readers convert each amount. Closes the cursor.
     */
    private float sumConverted(Cursor cursor) {
        // Float accumulator: each per-currency total is a double, but adding it here narrows the
        // result to float precision. Example with the preference set to X: grouped rows (15, X)
        // and (20, Y) give 15 + convert(Y, X, 20).
        float sum = 0;
        try {
            String localCurrency = SharedPreferenceUtil.getInstance().getString("currency");
            // A fresh cursor sits before its first row, so moveToNext also reads the first group.
            // Column 0 is the sum and column 1 the currency, matching the order of the select
            // list.
            while (cursor.moveToNext()) {
                double amount = cursor.getDouble(0);
                if (!localCurrency.equals(cursor.getString(1))) {
                    amount = CurrencyConverter.convert(cursor.getString(1), localCurrency, amount);
                }
                sum += amount;
            }
        } finally {
            // Runs even when a conversion throws; with no catch here, that exception then goes on
            // to the caller.
            cursor.close();
        }

        return sum;
    }

    /**
     * File name passed to SQLiteOpenHelper. It is static, so the constructor's super call can use
     * it before the instance exists.
     */
    public static final String DB_NAME = "MoneyManager.db";

}
