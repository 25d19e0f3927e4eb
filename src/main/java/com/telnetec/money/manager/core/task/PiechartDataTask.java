/*
 * Builds income and expense pie chart data from stored transactions, either all of them or those
 * DBProxy returns for the given range. It sums amounts per category name on each side, then turns
 * each category's share of its side's total into a percentage entry. Both lists go to the listener
 * at the end of doInBackground.
 */
package com.telnetec.money.manager.core.task;

import android.os.AsyncTask;

import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.calendar.RangeDate;
import com.telnetec.money.manager.type.TransactionType;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PiechartDataTask extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Null means no date filter, so every transaction is loaded.
     */
    private RangeDate mRangeDate;
    private Listener mListener;

    public interface Listener {
        void OnLoadPieChartData(ArrayList<PieEntry> incomePie, ArrayList<PieEntry> expensePie);
    }

    public PiechartDataTask(RangeDate rangeDate, Listener listener) {
        mListener = listener;
        mRangeDate = rangeDate;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ArrayList<PieEntry> income = new ArrayList<>();
        ArrayList<PieEntry> expense = new ArrayList<>();

        // Maps category name to summed amount, so two categories with the same name merge into one
        // slice.
        Map<String, Float> income_entry = new HashMap<>();
        Map<String, Float> expense_entry = new HashMap<>();

        ArrayList<Transaction> transactions;
        if (mRangeDate == null) {
            transactions = DBProxy.getInstance().getTransactionList();
        } else {
            transactions = DBProxy.getInstance().getTransactionListInRange(mRangeDate.toDBString());
        }

        float total_income = 0;
        float total_expense = 0;
        for (Transaction transaction : transactions) {
            String category = transaction.getCategory().getName();

            // Every type other than INCOME is counted as expense.
            if (transaction.getType() == TransactionType.INCOME) {
                // Totals are floats, so each step adds in double and narrows back to float.
                total_income = (float) (total_income + transaction.getAmount());

                if (!income_entry.containsKey(category)) {
                    income_entry.put(category, (float)transaction.getAmount());
                } else {
                    income_entry.put(category, (float) (income_entry.get(category) + transaction.getAmount()));
                }
            } else {
                total_expense = (float) (total_expense + transaction.getAmount());
                if (!expense_entry.containsKey(category)) {
                    expense_entry.put(category, (float)transaction.getAmount());
                } else {
                    expense_entry.put(category, (float) (expense_entry.get(category) + transaction.getAmount()));
                }
            }
        }

        for (String key : income_entry.keySet()) {
            LogUtil.i(TAG, "key: " + key + " " + income_entry.get(key));
            // Each value is the category's percentage of its side's total; for example income sums
            // of Salary 300 and Gift 100 give a total of 400 and entries of 75 and 25. Entries
            // follow HashMap iteration order, not the order the categories were first seen.
            income.add(new PieEntry(income_entry.get(key) / total_income * 100, key));
        }

        for (String key : expense_entry.keySet()) {
            expense.add(new PieEntry(expense_entry.get(key) / total_expense * 100, key));
        }


        LogUtil.i(TAG, "pie_income_size: " + income.size());

        // Both lists are handed over even when empty, for example when the range holds no
        // transactions.
        mListener.OnLoadPieChartData(income, expense);

        return null;
    }
}
