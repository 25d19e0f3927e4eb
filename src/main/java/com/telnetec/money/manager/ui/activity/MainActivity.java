package com.telnetec.money.manager.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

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

    private Button[] mTabButtons;
    private View mTabBar;
    private View mBtnNext;
    private View mBtnDone;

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
                // SetCurrencyFragment stores the shown currency as soon as it is made, so
                // "currency" is set before Home needs it.
                show(new SetCurrencyFragment(), View.GONE, View.VISIBLE, View.GONE);
            }
        });
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_LAUNCH, true);
                showTab(0);
            }
        });

        boolean launched = SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_LAUNCH);
        if (savedInstanceState != null) {
            // The fragment manager brings the shown screen back; only the buttons are set again.
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_container);
            showButtons(shown instanceof SetNameFragment ? View.VISIBLE : View.GONE,
                    shown instanceof SetCurrencyFragment ? View.VISIBLE : View.GONE,
                    launched ? View.VISIBLE : View.GONE);
        } else if (launched) {
            showTab(0);
        } else {
            // The name is stored by SetNameFragment itself when it is paused.
            show(new SetNameFragment(), View.VISIBLE, View.GONE, View.GONE);
        }
    }

    /**
     * Each switch makes the screen anew, so it shows the preferences as they are now.
     */
    private void showTab(int tab) {
        Fragment[] screens = {new HomeFragment(), new HistoryFragment(), new StatisticFragment(),
                new SettingFragment()};
        show(screens[tab], View.GONE, View.GONE, View.VISIBLE);
        for (int i = 0; i < mTabButtons.length; i++) {
            int color = i == tab ? R.color.colorPrimary : R.color.colorDeactive;
            mTabButtons[i].setTextColor(getResources().getColor(color));
        }
    }

    private void show(Fragment fragment, int next, int done, int tabs) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .commitNow();
        showButtons(next, done, tabs);
    }

    private void showButtons(int next, int done, int tabs) {
        mBtnNext.setVisibility(next);
        mBtnDone.setVisibility(done);
        mTabBar.setVisibility(tabs);
    }
}
