/*
 * Robolectric tests of app start-up. The first runs the launch path through Launcher and checks
 * that it ends on MainActivity when no PIN is set. The second shows each listed dialog on a
 * MainActivity, re-creates the activity, and checks that none of the dialogs can be found by its
 * tag afterwards.
 */
package com.telnetec.money.manager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import com.telnetec.money.manager.ui.activity.MainActivity;
import com.telnetec.money.manager.ui.dialog.AddCategoryDialog;
import com.telnetec.money.manager.ui.dialog.CalculatorDialog;
import com.telnetec.money.manager.ui.dialog.EditnameDialog;
import com.telnetec.money.manager.ui.dialog.ExchangeCurrencyDialog;
import com.telnetec.money.manager.ui.dialog.ExportDialog;
import com.telnetec.money.manager.ui.dialog.ImportDialog;
import com.telnetec.money.manager.ui.dialog.LoadingDialog;
import com.telnetec.money.manager.ui.dialog.RecoveryMailDialog;
import com.telnetec.money.manager.ui.dialog.RequestRecoveryMailDialog;
import com.telnetec.money.manager.ui.dialog.ResetPasswordDialog;
import com.telnetec.money.manager.ui.dialog.SelectRangeTypeBottomSheet;
import com.telnetec.money.manager.ui.dialog.SimpleCustomDialog;
import com.telnetec.money.manager.ui.dialog.StyleMoneyLabelDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesMainActivityWhenNoPinIsSet() {
        Activity activity = Launcher.launch();
        // The class name is the failure message, so the report names the wrong screen that was
        // reached.
        assertTrue(activity.getClass().getName(), activity instanceof MainActivity);
    }

    /** A dialog open while its screen is re-created (a turn, a restore) closes; the screen stays. */
    @Test
    public void openDialogsCloseWhenTheScreenIsRecreated() {
        Activity home = Launcher.launchHome("Ann");
        // A MainActivity is built with the intent of the screen Launcher reached, and setup takes
        // it through create, start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home.getIntent()).setup();
        DialogFragment[] dialogs = {new AddCategoryDialog(0, null), new CalculatorDialog(null),
                new EditnameDialog(null), new ExchangeCurrencyDialog(null), new ExportDialog(null),
                new ImportDialog(null), new LoadingDialog("wait"), new RecoveryMailDialog(null),
                new RequestRecoveryMailDialog(null), new ResetPasswordDialog(null),
                new SelectRangeTypeBottomSheet(null), new SimpleCustomDialog.Builder().build(),
                new StyleMoneyLabelDialog(null)};
        for (DialogFragment dialog : dialogs) {
            // Each dialog is tagged with its simple class name, which is the tag the check after
            // re-creation looks up.
            dialog.show(main.get().getSupportFragmentManager(), dialog.getClass().getSimpleName());
            Launcher.idle();
        }
        // recreate saves the instance state and builds a new activity, so each shown dialog is
        // re-created with a non-null savedInstanceState.
        main.recreate();
        Launcher.idle();
        for (DialogFragment dialog : dialogs) {
            // Looks in the fragment manager of the new activity returned by main.get(), not the
            // one the dialogs were shown on.
            assertNull(dialog.getClass().getSimpleName(), main.get().getSupportFragmentManager()
                    .findFragmentByTag(dialog.getClass().getSimpleName()));
        }
    }
}
