/*
 * Reads transactions through DBProxy inside doInBackground, splits their amounts into two sums and
 * passes both to the Listener.
 */
package com.telnetec.money.manager.core.task;

import android.os.AsyncTask;

import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.calendar.RangeDate;
import com.telnetec.money.manager.type.TransactionType;

import java.util.ArrayList;

/**
 * Totals income and outcome off the main thread. A null range covers every transaction.
 */
public class BalanceTask extends AsyncTask<Void, Void, Void>{
    private Listener mListener;
    private RangeDate mRangeDate;

    public BalanceTask(RangeDate rangeDate, Listener listener){
        mListener = listener;
        mRangeDate = rangeDate;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        double[] incomeOutcome;
        if(mRangeDate == null){
            incomeOutcome = calculateBalance(DBProxy.getInstance().getTransactionList());
        }else{
            incomeOutcome = calculateBalance(DBProxy.getInstance().getTransactionListInRange(mRangeDate.toDBString()));
        }
        // The listener is called on the worker thread, not in onPostExecute, so any UI work it
        // does must be posted to the main thread. Index 0 is income and index 1 is outcome.
        mListener.OnTotalBalanceCalculate(incomeOutcome[0], incomeOutcome[1]);
        return null;
    }

    private double[] calculateBalance(ArrayList<Transaction> transactions) {
        // An empty list reports 0 and 0. Amounts are added with their sign unchanged, unlike
        // BarchartDataTask, which negates outcome.
        double[] incomeOutcome = new double[]{0, 0};
        for (Transaction transaction : transactions){
            // INCOME is summed first; any other type counts as outcome.
            if (transaction.getType() == TransactionType.INCOME){
                incomeOutcome[0] += transaction.getAmount();
            }else {
                incomeOutcome[1] += transaction.getAmount();
            }
        }
        return incomeOutcome;
    }

    public interface Listener {
        public void OnTotalBalanceCalculate(double income, double outcome);
    }
}
