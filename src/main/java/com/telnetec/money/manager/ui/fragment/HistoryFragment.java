/*
 * Shows transaction history as a swipeable pager of date ranges with a tab strip, opened on the
 * range that contains today. initViews rebuilds the whole pager from RangeDateListUtil. It runs
 * when the view is created and again on every AppObservable notification, because the fragment
 * registers as an observer in onCreateView and unregisters in onDestroyView. Picking a range type
 * from the date icon stores it and notifies RANGEDATE, which leads back into initViews.
 */
package com.telnetec.money.manager.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.ads.AdsManager;
import com.telnetec.money.manager.core.ads.InterstitialAdListener;
import com.telnetec.money.manager.core.obvervable.AppObservable;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.RangeDateListUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.calendar.CalendarUtil;
import com.telnetec.money.manager.core.util.calendar.RangeDate;
import com.telnetec.money.manager.ui.adapter.HistoryPagerAdapter;
import com.telnetec.money.manager.ui.adapter.RecyclerTabAdapter;
import com.telnetec.money.manager.ui.dialog.SelectRangeTypeBottomSheet;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class HistoryFragment extends Fragment implements Observer {
    private final String TAG = getClass().getSimpleName();

    /**
     * Set by the generated ViewBinder, and null until onCreateView binds.
     */
    ViewPager mHistoryPager;
    RecyclerTabLayout mTabLayout;

    public HistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Called when icon_date is clicked. The chosen range type is stored under "range_type" before
     * RANGEDATE is notified, so the resulting rebuild reads the new value.
     */
    public void selectRangeType() {
        SelectRangeTypeBottomSheet selectRangeTypeBottomSheet = new SelectRangeTypeBottomSheet(new SelectRangeTypeBottomSheet.OnRangeTypeSelectListener() {
            @Override
            public void OnRangeTypeSelected(int rangeType) {
                SharedPreferenceUtil.getInstance().putInt("range_type", rangeType);
                AppObservable.getInstance().notifyChanged(AppObservable.RANGEDATE);
            }
        });

        // Uses getFragmentManager, the manager that holds this fragment, not the child manager the
        // pager uses.
        selectRangeTypeBottomSheet.show(getFragmentManager(), "range_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LogUtil.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        // Paired with deleteObserver in onDestroyView, so update only runs while the bound views
        // exist.
        AppObservable.getInstance().addObserver(this);
        ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.i(TAG, "onResume");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Reacts to any notification by rebuilding the whole pager, whatever arg names
        // (CURRENCY_STYLE or RANGEDATE).
        initViews();
    }

    public void initViews() {
        ArrayList<RangeDate> rangeDateList = RangeDateListUtil.getRangeDateList();

        LogUtil.i(TAG, "setup viewpager");
        // The same pager is set up again on every rebuild, so the listeners of the last one go.
        mHistoryPager.clearOnPageChangeListeners();
        // A new adapter is made on each rebuild, built on the child fragment manager because the
        // pages are fragments nested in this one.
        mHistoryPager.setAdapter(new HistoryPagerAdapter(getContext(), getChildFragmentManager(), rangeDateList));
        int selectedPosition = getSelectedPosition(rangeDateList);
        // Comes after setAdapter, so the tab adapter is built against a pager that already has the
        // new pages.
        mTabLayout.setUpWithAdapter(new RecyclerTabAdapter(mHistoryPager));
        // Selects today's range before the page listener below is added, so this jump shows no ad.
        mHistoryPager.setCurrentItem(selectedPosition);

        mHistoryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for each later page selection, whether made by swipe or by tab tap. The
                // close callback does nothing.
                AdsManager.getInstance().showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
                    @Override
                    public void onAdClosed() {

                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the index of the first range whose min and max dates enclose today, counting both
     * ends. compareDate's sign is read the same way as compareTo. For ranges January, February and
     * March and a day in February, the result is 1. An empty list or no match returns 0.
     */
    private int getSelectedPosition(ArrayList<RangeDate> rangeDates) {
        for (int i = 0; i < rangeDates.size(); i++) {
            Date today = new Date();
            if ((CalendarUtil.getInstance().compareDate(today, rangeDates.get(i).getMaxDate()) <= 0
                    && CalendarUtil.getInstance().compareDate(today, rangeDates.get(i).getMinDate()) >= 0)) {
                return i;
            }
        }

        return 0;
    }
}
