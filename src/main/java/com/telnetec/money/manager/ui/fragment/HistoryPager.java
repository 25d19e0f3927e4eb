/*
 * Shows the transactions of one date range as a vertical list grouped into collapsible sections.
 * newInstance puts the range into the arguments and onCreate reads it back. onCreateView binds the
 * list, gives it a linear layout and calls refreshViews, which queries DBProxy for the range and
 * installs a new section adapter. Tapping a transaction opens AddTransactionActivity with it for
 * editing; tapping a section header toggles that section.
 */
package com.telnetec.money.manager.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.calendar.RangeDate;
import com.telnetec.money.manager.ui.activity.AddTransactionActivity;
import com.telnetec.money.manager.ui.adapter.TransactionSectionAdapter;

import java.util.ArrayList;

public class HistoryPager extends Fragment {
    private final String TAG = getClass().getSimpleName();

    private static final String ARG_RANGEDATE = "range_date";
    /**
     * Read from the arguments in onCreate; refreshViews relies on it.
     */
    private RangeDate mRangeDate;

    RecyclerView lvTransition;

    private TransactionSectionAdapter mSectionAdapter;

    public HistoryPager() {
        // Required empty public constructor
    }

    /**
     * Passing the range through the arguments lets the framework restore it when it re-creates the
     * fragment.
     */
    public static HistoryPager newInstance(RangeDate rangeDate) {
        HistoryPager fragment = new HistoryPager();
        Bundle args = new Bundle();
        args.putParcelable(ARG_RANGEDATE, rangeDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRangeDate = getArguments().getParcelable(ARG_RANGEDATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.pager_history, container, false);
        // Binding comes first, since lvTransition is used on the next lines.
        ButterKnife.bind(this, view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        lvTransition.setLayoutManager(mLayoutManager);

        refreshViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void refreshViews() {
        DBProxy dbProxy = DBProxy.getInstance();
        // The range is passed to the database in its toDBString form.
        ArrayList<Transaction> transactionList = dbProxy.getTransactionListInRange(mRangeDate.toDBString());

        mSectionAdapter = new TransactionSectionAdapter(transactionList, new TransactionSectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(Transaction transaction) {
                LogUtil.i(TAG, "onItemClicked: " + transaction.getCategory().getName());
                Intent intent = new Intent(getContext(), AddTransactionActivity.class);
                // The activity receives the transaction itself as an extra under
                // "extra_edit_transaction".
                intent.putExtra("extra_edit_transaction", transaction);
                startActivity(intent);
            }

            @Override
            public void onSubheaderClicked(int sectionPosition) {
                // sectionPosition is an adapter position. getSectionIndex maps it to the section's
                // index, which isSectionExpanded, expandSection and collapseSection all take.
                if (mSectionAdapter.isSectionExpanded(mSectionAdapter.getSectionIndex(sectionPosition))) {
                    mSectionAdapter.collapseSection(mSectionAdapter.getSectionIndex(sectionPosition));
                } else {
                    mSectionAdapter.expandSection(mSectionAdapter.getSectionIndex(sectionPosition));
                }
            }

        });

        // Replaces any earlier adapter, so each call rebuilds the list from the database.
        lvTransition.setAdapter(mSectionAdapter);
    }
}
