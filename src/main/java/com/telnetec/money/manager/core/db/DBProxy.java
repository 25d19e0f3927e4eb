/*
 * Gives the rest of the app one shared way into the database: a lazily built singleton that holds
 * a single DBHelper and forwards category and transaction calls to it unchanged. init must run
 * with a Context before any other instance method; until then the helper is null, so each
 * forwarding call fails with a NullPointerException.
 */
package com.telnetec.money.manager.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnetec.money.manager.core.model.Category;
import com.telnetec.money.manager.core.model.Transaction;

import java.util.ArrayList;

public class DBProxy {
    private final String TAG = getClass().getSimpleName();
    private DBHelper dbHelper;
    /**
     * Built on the first getInstance call and returned by every later call.
     */
    private static DBProxy instance;

    private DBProxy() {

    }

    /**
     * get instance
     */
    public static synchronized DBProxy getInstance() {
        if (instance == null) {
            instance = new DBProxy();
        }
        return instance;
    }

    public void init(Context context) {
        // Each call replaces the helper with a new one. DBHelper's constructor is protected, and
        // this class can reach it because both share a package.
        dbHelper = new DBHelper(context);
    }

    public SQLiteDatabase getDatabase() {
        // Hands out the helper's writable database directly, so callers can run SQL outside the
        // forwarding methods below.
        return dbHelper.getWritableDatabase();
    }

    public long insertCategory(Category category) {
        // Returns what DBHelper returns: a new row id or -1 on insert, but an update count when
        // the category already existed.
        return dbHelper.insertCategory(category);
    }

    public long deleteCategory(Category category) {
        return dbHelper.deleteCategory(category);
    }

    public ArrayList<Category> getCategoryList() {
        return dbHelper.getCategoryList();
    }

    public ArrayList<Category> getCategoryListByType(int type) {
        return dbHelper.getCategoryListByType(type);
    }

    public long insertTransaction(Transaction transaction) {
        // Returns the new id on insert but the update count when the id already existed, as in
        // DBHelper.
        return dbHelper.insertTransaction(transaction);
    }

    public long deleteTransaction(Transaction transaction) {
        return dbHelper.deleteTransaction(transaction);
    }

    public ArrayList<Transaction> getTransactionList() {
        return dbHelper.getTransactionList();
    }

    public ArrayList<Transaction> getTransactionListByType(int type) {
        return dbHelper.getTransactionListByType(type);
    }

    public ArrayList<Transaction> getTransactionListInRange(String[] range) {
        return dbHelper.getTransactionListInRange(range);
    }

    public ArrayList<String> getDaysHaveTransaction() {
        return dbHelper.getDaysHaveTransaction();
    }

    public ArrayList<String> getDaysHaveTransactionInRange(String[] range) {
        return dbHelper.getDaysHaveTransactionInRange(range);
    }

    public ArrayList<Transaction> getTransactionListByDay(String date) {
        return dbHelper.getTransactionListByDay(date);
    }


}
