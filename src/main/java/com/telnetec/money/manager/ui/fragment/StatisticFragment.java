/*
 * Statistics screen with one pager page per date range. initViews gets the range list from
 * RangeDateListUtil, installs a fresh StatisticPagerAdapter and tab adapter, and opens the page
 * whose range holds today. After that, each page change shows an interstitial ad. Like
 * HomeFragment, it is registered with AppObservable while its view exists: selectRangeType saves a
 * range type and notifies, and update reruns initViews so the pages are rebuilt.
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
import com.telnetec.money.manager.ui.adapter.RecyclerTabAdapter;
import com.telnetec.money.manager.ui.adapter.StatisticPagerAdapter;
import com.telnetec.money.manager.ui.dialog.SelectRangeTypeBottomSheet;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class StatisticFragment extends Fragment implements Observer {

    private final String TAG = this.getClass().getSimpleName();

    ViewPager mStatisticPager;
    RecyclerTabLayout mTabLayout;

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
        LogUtil.i(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_statistic, container, false);

        // Registered here and removed in onDestroyView, so notifications reach this fragment only
        // while it has a view.
        AppObservable.getInstance().addObserver(this);

        // Binding must precede initViews, which uses the pager and tab layout at once.
        ButterKnife.bind(this, view);
        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtil.i(TAG, "onDestroyView");

        AppObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        initViews();
    }

    public void initViews() {
        ArrayList<RangeDate> rangeDateList = RangeDateListUtil.getRangeDateList();

        LogUtil.i(TAG, "setup viewpager");
        // The same pager is set up again on every rebuild, so the listeners of the last one go.
        mStatisticPager.clearOnPageChangeListeners();
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mStatisticPager.setAdapter(new StatisticPagerAdapter(
                getContext(),
                getChildFragmentManager(),
                rangeDateList)
        );

        // get current selected position
        int currentItem = getSelectedPosition(rangeDateList);

        // setup tab view
        mTabLayout.setUpWithAdapter(new RecyclerTabAdapter(mStatisticPager));
        // The starting page is selected before the listener is added, so opening on today's range
        // does not show an ad.
        mStatisticPager.setCurrentItem(currentItem);
        mStatisticPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page selection after setup, whether by swipe or by tab, asks AdsManager to
                // show the interstitial.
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
     * Scans in list order and returns the index of the first range that has today between its min
     * and max dates inclusive, as judged by CalendarUtil.compareDate. If none matches, including
     * for an empty list, it returns 0. For example, with three ranges where only the third holds
     * today, the first two each fail a check and 2 is returned.
     */
    private int getSelectedPosition(ArrayList<RangeDate> rangeDateList) {
        for(int i = 0; i < rangeDateList.size(); i++){
            Date currentDate = new Date();
            if (
                CalendarUtil.getInstance().compareDate(currentDate,rangeDateList.get(i).getMaxDate()) <= 0 &&
                CalendarUtil.getInstance().compareDate(currentDate, rangeDateList.get(i).getMinDate()) >= 0
            ) {
                return i;
            }
        }

        return 0;
    }
}
