package com.telnetec.money.manager.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.ui.fragment.HistoryFragment;
import com.telnetec.money.manager.ui.fragment.HomeFragment;
import com.telnetec.money.manager.ui.fragment.SetCurrencyFragment;
import com.telnetec.money.manager.ui.fragment.SetNameFragment;
import com.telnetec.money.manager.ui.fragment.SettingFragment;
import com.telnetec.money.manager.ui.fragment.StatisticFragment;

/**
 * The app's main screen: Home, History, Statistics and Settings, one at a time, switched by the
 * row of buttons at the bottom. On the first launch the user first sets a name and a currency;
 * the switch buttons stay hidden until that is done.
 */
public class MainActivity extends AppCompatActivity {
    private static final int TAB_HOME = 0;
    private static final int TAB_HISTORY = 1;
    private static final int TAB_STATISTICS = 2;
    private static final int TAB_SETTINGS = 3;
    private static final String[] TAB_TAGS = {"tab_home", "tab_history", "tab_statistics", "tab_settings"};

    private static final String TAG_SET_NAME = "set_name";
    private static final String TAG_SET_CURRENCY = "set_currency";

    private static final String STATE_CURRENT_TAB = "current_tab";

    private Button[] mTabButtons;
    private View mTabBar;
    private View mBtnNext;
    private View mBtnDone;

    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTabBar = findViewById(R.id.main_tab_bar);
        mBtnNext = findViewById(R.id.btn_main_next);
        mBtnDone = findViewById(R.id.btn_main_done);
        mTabButtons = new Button[]{
                findViewById(R.id.btn_tab_home),
                findViewById(R.id.btn_tab_history),
                findViewById(R.id.btn_tab_statistics),
                findViewById(R.id.btn_tab_settings)};

        for (int i = 0; i < mTabButtons.length; i++) {
            final int tab = i;
            mTabButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetCurrency();
            }
        });
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFirstLaunch();
            }
        });

        boolean launched = SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_LAUNCH);
        if (savedInstanceState != null) {
            // The fragment manager brings the fragments back by itself; only the buttons are set
            // up again.
            if (launched) {
                mCurrentTab = savedInstanceState.getInt(STATE_CURRENT_TAB, TAB_HOME);
                showBars(false, false, true);
                updateTabButtons();
            } else if (getSupportFragmentManager().findFragmentByTag(TAG_SET_CURRENCY) != null) {
                showBars(false, true, false);
            } else {
                showBars(true, false, false);
            }
            return;
        }

        if (launched) {
            showTab(TAB_HOME);
        } else {
            showSetName();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_TAB, mCurrentTab);
    }

    /**
     * First launch, step one. The name is stored by SetNameFragment itself when it is paused.
     */
    private void showSetName() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, new SetNameFragment(), TAG_SET_NAME)
                .commitNow();
        showBars(true, false, false);
    }

    /**
     * First launch, step two. SetCurrencyFragment stores the shown currency as soon as it is made,
     * so "currency" is set before Home needs it.
     */
    private void showSetCurrency() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, new SetCurrencyFragment(), TAG_SET_CURRENCY)
                .commitNow();
        showBars(false, true, false);
    }

    private void finishFirstLaunch() {
        SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_LAUNCH, true);
        FragmentManager fm = getSupportFragmentManager();
        Fragment setCurrency = fm.findFragmentByTag(TAG_SET_CURRENCY);
        if (setCurrency != null) {
            fm.beginTransaction().remove(setCurrency).commitNow();
        }
        showBars(false, false, true);
        showTab(TAB_HOME);
    }

    /**
     * Each tab's fragment is made once and then hidden and shown, so it keeps listening to
     * AppObservable. Home and Settings read the user name, avatar and other preferences only
     * when their views are made, and a new name is announced to no one, so their views are made
     * again each time they are shown.
     */
    private void showTab(int tab) {
        if (tab == mCurrentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment target = fm.findFragmentByTag(TAB_TAGS[tab]);
        boolean remake = target != null && (tab == TAB_HOME || tab == TAB_SETTINGS);
        if (remake) {
            // A detach and an attach in the same transaction cancel out, so the old view goes
            // in a transaction of its own.
            fm.beginTransaction().detach(target).commitNow();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAB_TAGS[i]);
            if (fragment != null && i != tab) {
                transaction.hide(fragment);
            }
        }
        if (target == null) {
            transaction.add(R.id.main_container, createTab(tab), TAB_TAGS[tab]);
        } else {
            transaction.show(target);
            if (remake) {
                transaction.attach(target);
            }
        }
        transaction.commitNow();
        mCurrentTab = tab;
        showBars(false, false, true);
        updateTabButtons();
    }

    private Fragment createTab(int tab) {
        switch (tab) {
            case TAB_HISTORY:
                return new HistoryFragment();
            case TAB_STATISTICS:
                return new StatisticFragment();
            case TAB_SETTINGS:
                return new SettingFragment();
            default:
                return new HomeFragment();
        }
    }

    private void showBars(boolean next, boolean done, boolean tabs) {
        mBtnNext.setVisibility(next ? View.VISIBLE : View.GONE);
        mBtnDone.setVisibility(done ? View.VISIBLE : View.GONE);
        mTabBar.setVisibility(tabs ? View.VISIBLE : View.GONE);
    }

    private void updateTabButtons() {
        for (int i = 0; i < mTabButtons.length; i++) {
            int color = i == mCurrentTab ? R.color.colorPrimary : R.color.colorDeactive;
            mTabButtons[i].setTextColor(getResources().getColor(color));
            mTabButtons[i].setSelected(i == mCurrentTab);
        }
    }
}
