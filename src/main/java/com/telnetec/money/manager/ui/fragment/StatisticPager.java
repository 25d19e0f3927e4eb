/*
 * Shows money statistics for one date range: totals for income, outcome and balance, a bar chart,
 * and an income and an outcome pie chart, each with its own legend list. newInstance stores the
 * range in the arguments, onCreate reads it back, and onCreateView inflates the layout, binds the
 * views and calls refreshViews. refreshViews starts three background tasks. Each task's listener
 * moves its results to the main thread with runOnUiThread before writing to the bound views, and
 * checks that the fragment still has an activity or is still added first.
 */
package com.telnetec.money.manager.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.task.BalanceTask;
import com.telnetec.money.manager.core.task.BarchartDataTask;
import com.telnetec.money.manager.core.task.PiechartDataTask;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.calendar.RangeDate;
import com.telnetec.money.manager.core.util.currency.CurrencyFormater;
import com.telnetec.money.manager.ui.adapter.PieLegendAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

public class StatisticPager extends Fragment {
    /**
     * The per-instance log tag comes from the runtime class name, so a subclass logs under its own
     * name.
     */
    private final String TAG = getClass().getSimpleName();
    private static final String ARG_RANGEDATE = "range_date";

    // Bound by StatisticPager$$ViewBinder
    TextView tvBalance;
    TextView tvIncome;
    TextView tvOutcome;
    BarChart barChart;
    PieChart pieChartIncome;
    PieChart pieChartOutcome;
    RecyclerView lvPieIncomeLegend;
    RecyclerView lvPieOutcomeLegend;

    /**
     * Stays null when no arguments were set, and is passed unchanged to all three tasks.
     */
    private RangeDate mRangeDate;

    /**
     * The range goes into the arguments bundle rather than a field so that the framework keeps it
     * when it recreates the fragment.
     */
    public static StatisticPager newInstance(RangeDate rangeDate) {
        StatisticPager fragment = new StatisticPager();
        Bundle args = new Bundle();
        args.putParcelable(ARG_RANGEDATE, rangeDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The range is read only when arguments exist; otherwise mRangeDate remains null.
        if (getArguments() != null)
            mRangeDate = getArguments().getParcelable(ARG_RANGEDATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.pager_statistic, container, false);
        // Binding must come before refreshViews because the task callbacks write to the bound
        // fields.
        ButterKnife.bind(this, rootView);

        // Runs every time the view is created, so each new view reloads all of its data.
        refreshViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i(TAG, "onDestroyView");
    }

    /**
     * The balance task runs on the thread pool executor, while the chart tasks call execute(),
     * which runs AsyncTasks one at a time on the default serial executor. So totals can load in
     * parallel with the charts.
     */
    private void refreshViews() {
        //setup expense info

        new BalanceTask(mRangeDate, new BalanceTask.Listener() {
            @Override public void OnTotalBalanceCalculate(final double income, final double outcome) {
                final Activity activity = getActivity();
                // This check runs before posting; the posted runnable does not repeat it.
                if (activity == null || !isAdded())
                    return;

                // runOnUiThread runs the code at once when already on the main thread and
                // otherwise posts it there.
                activity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        tvIncome.setText(CurrencyFormater.formatIncome(income));
                        tvOutcome.setText(CurrencyFormater.formatOutcome(outcome));
                        // The balance is income minus outcome: for example, 500 and 200 give 300,
                        // and 200 and 500 give -200.
                        tvBalance.setText(CurrencyFormater.format(income - outcome));
                    }
                });
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Without a context the charts are skipped, but the balance task above has already been
        // started.
        if (getContext() == null)
            return;

        //setup barchart
        setupBarChart();

        //setup pie chart
        setupPiechart();
    }

    private void setupBarChart() {
        // Unlike the other two tasks, this one also receives the context.
        new BarchartDataTask(getContext(), mRangeDate, new BarchartDataTask.Listener() {
            @Override public void OnLoadBarChartData(final ArrayList<String> labels,
                                               final ArrayList<BarEntry> entries) {
                Activity activity = getActivity();
                if (activity == null)
                    return;

                activity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // The fragment can detach between posting and running, so attachment is
                        // checked again on the main thread before the views are touched.
                        if (!isAdded())
                            return;

                        LogUtil.i(TAG, "OnLoadBarChartData: " + labels.size() + "   " + entries.size());
                        BarDataSet dataSet = new BarDataSet(entries, "Inducesmile");
                        dataSet.setBarBorderWidth(0.9f);
                        // The chart library cycles through a data set's colors by entry index, so
                        // bars alternate green, orange, green and so on.
                        dataSet.setColors(new int[]{
                                getActivity().getApplicationContext().getResources().getColor(R.color.colorMainGreen),
                                getResources().getColor(R.color.colorMainOrange)
                        });

                        BarData data = new BarData(dataSet);
                        // Bars whose value is zero get an empty label instead of a formatted
                        // amount.
                        dataSet.setValueFormatter(new ValueFormatter() {
                            @Override public String getFormattedValue(float value) {
                                if (value != 0)
                                    return CurrencyFormater.formatColumnBarchart(value);
                                return "";
                            }
                        });

                        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                        // A granularity of 1 keeps axis labels on whole x values, which
                        // IndexAxisValueFormatter uses as indexes into labels; for example, x = 2
                        // shows labels.get(2).
                        barChart.getXAxis().setGranularity(1f);
                        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
                        barChart.getXAxis().setLabelRotationAngle(-60);
                        barChart.getAxisRight().setEnabled(false);
                        barChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
                            @Override public String getFormattedValue(float value) {
                                return CurrencyFormater.formatLeftAxisBarchart(value);
                            }
                        });

                        // Setting the data attaches it to the chart; the bar-width change below
                        // still takes effect because invalidate redraws afterwards.
                        barChart.setData(data);
                        barChart.setFitBars(true);
                        barChart.getDescription().setEnabled(false);
                        barChart.getLegend().setEnabled(false);
                        barChart.setScaleEnabled(false);
                        barChart.setTouchEnabled(false);
                        barChart.animateXY(1000, 1000);
                        // A single entry would otherwise be drawn at the default width, so it is
                        // narrowed to 0.2 of an x unit.
                        if (entries.size() == 1)
                            data.setBarWidth(0.2f);

                        barChart.invalidate();
                    }
                });
            }
        }).execute();
    }

    private void setupPiechart() {
        new PiechartDataTask(mRangeDate, new PiechartDataTask.Listener() {
            @Override public void OnLoadPieChartData(final ArrayList<PieEntry> incomes, final ArrayList<PieEntry> outcomes) {
                Activity activity = getActivity();
                if (activity == null)
                    return;

                activity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // The fragment is checked again on the main thread before getResources and
                        // the bound views are used.
                        if (!isAdded())
                            return;

                        //setup income piechart
                        LogUtil.i(TAG, "pie_income_size: " + incomes.size());
                        PieDataSet pieDataSetIncome = new PieDataSet(incomes, "");
                        // The palette comes from a string array of color strings. Color.parseColor
                        // throws if any entry cannot be parsed, and both pie charts share the
                        // resulting palette.
                        String[] colorsPie = getResources().getStringArray(R.array.colorsPie);
                        int[] colors = new int[colorsPie.length];
                        for (int i=0; i<colors.length; i++)
                            colors[i] = Color.parseColor(colorsPie[i]);
                        pieDataSetIncome.setColors(colors);

                        PieData pieDataIncome = new PieData(pieDataSetIncome);
                        pieDataIncome.setValueTextSize(10);
                        // Slice values, entry labels and the built-in legend are all turned off;
                        // the RecyclerView below takes the legend's place.
                        pieDataIncome.setDrawValues(false);

                        pieChartIncome.setData(pieDataIncome);
                        pieChartIncome.animateXY(2000, 2000);
                        pieChartIncome.getDescription().setEnabled(false);
                        pieChartIncome.setDrawEntryLabels(false);
                        pieChartIncome.getLegend().setEnabled(false);
                        pieChartIncome.setTouchEnabled(false);
                        pieChartIncome.invalidate();

                        // The legend adapter gets the same incomes list as the chart, so legend
                        // rows and slices share entry order.
                        lvPieIncomeLegend.setAdapter(new PieLegendAdapter(incomes));

                        //setup outcome piechart
                        PieDataSet pieDataSetOutcome = new PieDataSet(outcomes, "");
                        // Reusing the same array gives the outcome slices the same index-to-color
                        // mapping as the income slices.
                        pieDataSetOutcome.setColors(colors);
                        PieData pieDataOutcome = new PieData(pieDataSetOutcome);
                        pieDataOutcome.setValueTextSize(10);
                        pieDataOutcome.setDrawValues(false);
                        pieChartOutcome.setData(pieDataOutcome);
                        pieChartOutcome.animateXY(2000, 2000);
                        pieChartOutcome.getDescription().setEnabled(false);
                        pieChartOutcome.setDrawEntryLabels(false);
                        pieChartOutcome.getLegend().setEnabled(false);
                        pieChartOutcome.setTouchEnabled(false);
                        pieChartOutcome.invalidate();

                        // Like the income legend, this adapter gets the exact list given to the
                        // outcome chart.
                        lvPieOutcomeLegend.setAdapter(new PieLegendAdapter(outcomes));
                    }
                });
            }
        }).execute();
    }
}
