/*
 * Shows the home screen's balance for a chosen period. initViews reads the stored range type and
 * user name from shared preferences, picks the matching date range and label, and starts a
 * BalanceTask on the thread pool. The task's callback writes income, outcome and their difference
 * on the UI thread, and initViews also formats the stored last income and outcome dates. While its
 * view exists the fragment is registered with the app-wide AppObservable; selectRangeType stores a
 * new type and notifies it, which calls update and so reruns initViews.
 */
package com.telnetec.money.manager.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.obvervable.AppObservable;
import com.telnetec.money.manager.core.task.BalanceTask;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.calendar.CalendarUtil;
import com.telnetec.money.manager.core.util.calendar.RangeDate;
import com.telnetec.money.manager.core.util.currency.CurrencyFormater;
import com.telnetec.money.manager.type.RangeType;
import com.telnetec.money.manager.type.TransactionType;
import com.telnetec.money.manager.ui.activity.AddTransactionActivity;
import com.telnetec.money.manager.ui.dialog.SelectRangeTypeBottomSheet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class HomeFragment extends Fragment implements Observer {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * These fields are package-visible because the view binder in this package assigns them on
     * bind and nulls them on unbind.
     */
    TextView tvRangeDate;

    TextView tvAmount;
    TextView tvIncome;
    TextView tvOutcome;

    TextView tvLastIncomeDate;
    TextView tvLastOutComeDate;

    TextView tvName;

    public void onBtnIncomeClick(){
        Intent intent = new Intent(getContext(), AddTransactionActivity.class);
        // The income button passes INCOME under "extra_add_transaction" and the outcome button
        // passes OUTCOME.
        intent.putExtra("extra_add_transaction", TransactionType.INCOME);
        startActivity(intent);
    }

    public void onBtnOutcomeClick(){
        Intent intent = new Intent(getContext(), AddTransactionActivity.class);
        intent.putExtra("extra_add_transaction", TransactionType.OUTCOME);
        startActivity(intent);
    }

    /**
     * The choice is not applied here. It is saved and broadcast, and this fragment, like any other
     * registered observer, rebuilds in update.
     */
    public void selectRangeType(){
        new SelectRangeTypeBottomSheet(new SelectRangeTypeBottomSheet.OnRangeTypeSelectListener() {
            @Override
            public void OnRangeTypeSelected(int rangeType) {
                SharedPreferenceUtil.getInstance().putInt("range_type", rangeType);
                AppObservable.getInstance().notifyChanged(AppObservable.RANGEDATE);
            }
        }).show(this.getFragmentManager(), "range_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with deleteObserver in onDestroyView, so the shared observable stops notifying
        // this fragment once its view is gone.
        AppObservable.getInstance().addObserver(this);

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initViews, which writes straight into the bound TextViews.
        ButterKnife.bind(this, view);

        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Every notification rebuilds the whole screen, whatever observable or argument it
        // carries.
        LogUtil.i(TAG, "update: " + o.toString());
        initViews();
    }

    private void initViews(){
        tvName.setText(getString(R.string.hello) + " " + SharedPreferenceUtil.getInstance().getString("user_name"));

        RangeDate rangeDate = null;

        // With nothing stored, this month is used.
        int rangeType = SharedPreferenceUtil.getInstance().getInt("range_type", RangeType.DEFAULT);

        LogUtil.i(TAG, "range_type: " + rangeType);

        // ALL_TIME leaves rangeDate null, and so does any value not listed. BalanceTask then
        // receives no range.
        switch (rangeType) {
            case RangeType.DAY:
                rangeDate = new RangeDate(new Date(), new Date());
                tvRangeDate.setText(getString(R.string.today));
                break;

            case RangeType.WEEK:
                rangeDate = CalendarUtil.getInstance().getThisWeek();
                tvRangeDate.setText(getString(R.string.this_week));
                break;

            case RangeType.MONTH:
                rangeDate = CalendarUtil.getInstance().getThisMonth();
                tvRangeDate.setText(getString(R.string.this_month));
                break;

            case RangeType.QUATER:
                rangeDate = CalendarUtil.getInstance().getThisQuarter();
                tvRangeDate.setText(getString(R.string.this_quarter));
                break;

            case RangeType.YEAR:
                rangeDate = CalendarUtil.getInstance().getThisYear();
                tvRangeDate.setText(getString(R.string.this_year));
                break;

            case RangeType.RANGE:
                // get stored range
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String start = SharedPreferenceUtil.getInstance().getString("start_range");
                String end = SharedPreferenceUtil.getInstance().getString("end_range");
                LogUtil.i(TAG, "range: " + start + " " + end);
                tvRangeDate.setText(getString(R.string.balance));
                // If either stored end fails to parse, the exception is only printed and rangeDate
                // stays null, so the totals are computed as with no range while the label still
                // reads balance.
                try {
                    rangeDate = new RangeDate(formatter.parse(start), formatter.parse(end));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case RangeType.ALL_TIME:
                // total balance does not need range date
                tvRangeDate.setText(getString(R.string.total_balance));
                break;

            default:
                break;
        }

        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks
        // instead of queuing behind them on the default serial executor.
        new BalanceTask(rangeDate, new BalanceTask.Listener() {
            @Override
            public void OnTotalBalanceCalculate(final double income, final double outcome) {
                // A Home left before the totals arrive has no activity, and nothing to show them.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The views are written through runOnUiThread because the listener is not assumed
                // to be called on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvIncome.setText(CurrencyFormater.format(income));
                        tvOutcome.setText(CurrencyFormater.format(outcome));
                        // For example, income 500 and outcome 120 show an amount of 380; an
                        // outcome larger than the income gives a negative amount.
                        tvAmount.setText(CurrencyFormater.format(income - outcome));
                    }
                });
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Stored dates are in yyyy-MM-dd and are shown as day, short month name and year in the
        // default locale.
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat toFormat = new SimpleDateFormat("dd MMM yyyy");

        // set last income and outcome
        String lastIncomeDate = SharedPreferenceUtil.getInstance().getString("last_income_date", "-");
        // The "-" default does not parse, so when no date is stored the exception is printed and
        // that label is left unchanged.
        String lastOutComeDate = SharedPreferenceUtil.getInstance().getString("last_outcome_date", "-");
        try {
            // Each date is parsed in its own try, so a bad income date does not stop the outcome
            // date from being shown.
            tvLastIncomeDate.setText(toFormat.format(fromFormat.parse(lastIncomeDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            tvLastOutComeDate.setText(toFormat.format(fromFormat.parse(lastOutComeDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
