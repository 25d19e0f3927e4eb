package com.telnetec.money.manager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telnetec.money.manager.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesMainActivityWhenNoPinIsSet() {
        Activity activity = Launcher.launch();
        assertTrue(activity.getClass().getName(), activity instanceof MainActivity);
    }
}
