package com.telnetec.money.manager.core.task;

import android.os.AsyncTask;

import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.calendar.RangeDate;

import java.util.ArrayList;

/**
 * Totals expense and income off the main thread. A null range covers every transaction.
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
        double[] mExpenseIncome;
        if(mRangeDate == null){
            mExpenseIncome = calculateBalance(DBProxy.getInstance().getTransactionList());
        }else{
            mExpenseIncome = calculateBalance(DBProxy.getInstance().getTransactionListInRange(mRangeDate.toDBString()));
        }
        // Runs on the background thread because it is called from doInBackground, so the listener
        // must not touch views directly.
        mListener.OnTotalBalanceCalculate(mExpenseIncome[0], mExpenseIncome[1]);
        return null;
    }

    private double[] calculateBalance(ArrayList<Transaction> transactions) {
        double[] expenseIncome = new double[]{0, 0};
        for (Transaction transaction : transactions){
            // Type 0 counts as expense; any other type counts as income.
            if (transaction.getType() == 0){
                expenseIncome[0] += transaction.getAmount();
            }else {
                expenseIncome[1] += transaction.getAmount();
            }
        }
        return expenseIncome;
    }

    public interface Listener {
        public void OnTotalBalanceCalculate(double expense, double income);
    }
}
