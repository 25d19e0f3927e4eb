/*
 * Robolectric tests drive the app's PIN lock the way a user does. Settings creates, changes and
 * removes a PIN after asking for a recovery mail, a launch with a PIN shows the lock screen, and
 * "Forgot PIN?" mails a four-digit reset code. Each test starts from stored first-launch choices
 * and presses digit buttons found by their visible text. The forgot-password tests start a local
 * GreenMail SMTP server and pass its host and port through system properties, which the @After
 * method clears before stopping the server. The helpers build on one another: createPin sets a
 * PIN, unlockedSettings also unlocks and opens Settings, and forgotPassword starts from createPin.
 */
package com.telnetec.money.manager.pin;

import static com.telnetec.money.manager.Launcher.assertEventually;
import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.openTab;
import static com.telnetec.money.manager.Launcher.storeFirstLaunchChoices;
import static com.telnetec.money.manager.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.beautycoder.pflockscreen.security.PFFingerprintPinCodeHelper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.telnetec.money.manager.Launcher;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.ui.activity.MainActivity;
import com.telnetec.money.manager.ui.activity.PinCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class PinTest {

    /**
     * The recovery mail for every PIN created here; tests check it against the stored preference
     * and against the reset mail's recipient.
     */
    private static final String MAIL = "ann@example.com";

    private GreenMail greenMail;

    @Before
    public void firstLaunchDone() {
        // Runs before each test, so every launch starts from a finished first launch with the user
        // name Ann.
        storeFirstLaunchChoices("Ann");
    }

    @After
    public void stopMailServer() {
        // System properties are JVM-wide, so leaving them set would send a later test's mail to a
        // stopped server; clearing an absent property does nothing.
        System.clearProperty("backgroundmail.smtp.host");
        System.clearProperty("backgroundmail.smtp.port");
        if (greenMail != null) {
            greenMail.stop();
        }
    }

    @Test
    public void creatingPinFromSettingsAsksRecoveryMailThenCreatesIt() {
        // Settings has no PIN yet, so the create row asks for the recovery mail before any PIN
        // screen opens.
        Activity main = settings(Launcher.launch());
        tap(main.findViewById(R.id.tv_create_pass));
        View mailDialog = dialogView(main, "request_recovery_mail");
        fillMail(mailDialog, MAIL, MAIL);
        // With matching, valid mails the positive button stores the mail and starts the PIN
        // screen, which the next line takes from the started-activity queue.
        tap(mailDialog.findViewById(R.id.btn_positive));

        Activity pin = Launcher.start(shadowOf(main).getNextStartedActivity());
        assertTrue(Launcher.texts(pin.getWindow().getDecorView()).contains("Create a PIN"));
        // A single four-digit entry creates the PIN, with no second entry to confirm it.
        type(pin, "1234");
        assertEquals("PIN created", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isFinishing());
        assertEquals(MAIL, SharedPreferenceUtil.getInstance().getString("recovery_mail"));
    }

    @Test
    public void recoveryMailNeedsAtSignAndMatchingConfirmationOrSkip() {
        Activity main = settings(Launcher.launch());
        tap(main.findViewById(R.id.tv_create_pass));
        View mailDialog = dialogView(main, "request_recovery_mail");

        // A mail without '@' fails first. A valid mail with a different confirmation then fails
        // second, and neither failure starts an activity.
        fillMail(mailDialog, "ann.example.com", "ann.example.com");
        tap(mailDialog.findViewById(R.id.btn_positive));
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        fillMail(mailDialog, MAIL, "bob@example.com");
        tap(mailDialog.findViewById(R.id.btn_positive));
        assertEquals("The email addresses do not match", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The skip row lets the positive button pass with no mail, and "N/A" is stored in place of
        // an address.
        tap(mailDialog.findViewById(R.id.skip_row));
        tap(mailDialog.findViewById(R.id.btn_positive));
        assertEquals("N/A", SharedPreferenceUtil.getInstance().getString("recovery_mail"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PinCodeActivity.class.getName(), next.getComponent().getClassName());
        // The create flow passes request code 0; the default of -1 would show that the extra was
        // missing.
        assertEquals(0, next.getIntExtra("password_request", -1));
    }

    @Test
    public void nextLaunchAsksPinWrongOneToastsRightOneOpensApp() {
        createPin("1234");
        Activity pin = Launcher.launch();
        assertTrue(pin instanceof PinCodeActivity);
        assertTrue(Launcher.texts(pin.getWindow().getDecorView()).contains("Enter your PIN"));

        // A wrong PIN only toasts and keeps the lock screen open, so the right PIN can be typed on
        // the same activity.
        type(pin, "9999");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(pin.isFinishing());
        type(pin, "1234");
        Activity main = Launcher.follow(pin);
        assertTrue(main instanceof MainActivity);

        settings(main);
        // With a PIN set, Settings hides the create row, shows the change and remove rows, and
        // displays the stored recovery mail.
        assertEquals(View.GONE, main.findViewById(R.id.tv_create_pass).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.row_change_pass).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.row_remove_pass).getVisibility());
        assertEquals(MAIL, ((TextView) main.findViewById(R.id.tv_recovery_email)).getText().toString());
    }

    @Test
    public void changePinAsksOldOneThenTakesNewOne() {
        Activity main = unlockedSettings("1234");
        tap(main.findViewById(R.id.tv_change_pass));
        Activity pin = Launcher.start(shadowOf(main).getNextStartedActivity());
        // The first entry is checked against the old PIN; only then does the same screen switch to
        // "Create a PIN".
        type(pin, "1234");
        assertTrue(Launcher.texts(pin.getWindow().getDecorView()).contains("Create a PIN"));
        type(pin, "5678");
        assertEquals("PIN created", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isFinishing());

        // A fresh launch checks both that the old PIN is now rejected and that the new one
        // unlocks.
        Activity lock = Launcher.launch();
        type(lock, "1234");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        type(lock, "5678");
        assertTrue(Launcher.follow(lock) instanceof MainActivity);
    }

    @Test
    public void removePinAsksItThenLaunchOpensAppAndSettingsOffersCreate() throws Exception {
        Activity main = unlockedSettings("1234");
        tap(main.findViewById(R.id.tv_remove_pass));
        Activity pin = Launcher.start(shadowOf(main).getNextStartedActivity());
        type(pin, "1234");
        assertEquals("PIN removed", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isFinishing());
        // Removing the PIN also removes the encryption key kept by the fingerprint/PIN helper, and
        // the next launch goes straight to the app.
        assertFalse(PFFingerprintPinCodeHelper.getInstance().isPinCodeEncryptionKeyExist());

        Activity next = settings(Launcher.launch());
        assertTrue(next instanceof MainActivity);
        assertEquals(View.VISIBLE, next.findViewById(R.id.tv_create_pass).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.row_change_pass).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.row_remove_pass).getVisibility());
    }

    @Test
    public void changingRecoveryMailAsksPinFirst() {
        Activity main = unlockedSettings("1234");
        tap(main.findViewById(R.id.row_recovery_email));
        // peek leaves the Intent queued. The same Intent is later handed to receiveResult, while
        // getNextStartedActivity takes it off the queue to start the lock screen.
        Intent request = shadowOf(main).peekNextStartedActivity();
        Activity pin = Launcher.start(shadowOf(main).getNextStartedActivity());
        assertTrue(Launcher.texts(pin.getWindow().getDecorView()).contains("Enter your PIN"));
        type(pin, "1234");
        assertTrue(pin.isFinishing());
        // RESULT_OK is the answer that the Settings screen acts on in the next step.
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());

        // Robolectric does not pass a finished activity's result back by itself, so it is
        // delivered by hand; idle lets the recovery-mail dialog fragment show.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        AlertDialog dialog = (AlertDialog) dialogFragment(main, "recovery_mail").getDialog();
        ((EditText) dialog.findViewById(R.id.edt_recovery_mail)).setText("new@example.com");
        ((EditText) dialog.findViewById(R.id.edt_recovery_mail_confirm)).setText("new@example.com");
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("new@example.com", SharedPreferenceUtil.getInstance().getString("recovery_mail"));
        assertEquals("new@example.com", ((TextView) main.findViewById(R.id.tv_recovery_email)).getText().toString());
    }

    @Test
    public void forgotPasswordMailsFourDigitCodeToRecoveryMail() throws Exception {
        Activity lock = forgotPassword();
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals(MAIL, mail.getRecipients(Message.RecipientType.TO)[0].toString());
        // (?s) lets .* span line breaks, and \b\d{4}\b needs a standalone run of exactly four
        // digits: "code 4821." matches, "48215" does not.
        assertTrue(GreenMailUtil.getBody(mail).matches("(?s).*\\b\\d{4}\\b.*"));
        // The reset dialog is open once the mail has gone out.
        assertNotNull(dialogFragment(lock, "reset_pin"));
    }

    @Test
    public void resetCodeWrongOneToastsRightOneRemovesPinAndOpensApp() throws Exception {
        Activity lock = forgotPassword();
        String code = codeOf(greenMail.getReceivedMessages()[0]);
        View reset = dialogFragment(lock, "reset_pin").requireView();
        // Chooses a code that surely differs from the mailed one: 1000 unless the mailed code is
        // 1000, in which case 1001.
        String wrong = code.equals("1000") ? "1001" : "1000";

        ((EditText) reset.findViewById(R.id.edt_reset_pin)).setText(wrong);
        tap(reset.findViewById(R.id.btn_positive));
        assertEquals("Wrong reset code", ShadowToast.getTextOfLatestToast());
        // A wrong code only toasts; the lock screen stays open for another try.
        assertFalse(lock.isFinishing());

        ((EditText) reset.findViewById(R.id.edt_reset_pin)).setText(code);
        tap(reset.findViewById(R.id.btn_positive));
        // The right code removes the PIN key and leads on to the main screen.
        assertFalse(PFFingerprintPinCodeHelper.getInstance().isPinCodeEncryptionKeyExist());
        assertTrue(Launcher.follow(lock) instanceof MainActivity);
    }

    @Test
    public void resendMailsCodeAgain() throws Exception {
        Activity lock = forgotPassword();
        View reset = dialogFragment(lock, "reset_pin").requireView();
        tap(reset.findViewById(R.id.btn_resend));
        // The resend completes after the tap returns, so the test waits for a second message.
        assertEventually(() -> greenMail.getReceivedMessages().length == 2);
        MimeMessage again = greenMail.getReceivedMessages()[1];
        assertEquals(MAIL, again.getRecipients(Message.RecipientType.TO)[0].toString());
        // Resend mails the same code again rather than a new one.
        assertEquals(codeOf(greenMail.getReceivedMessages()[0]), codeOf(again));
    }

    // --- helpers ---

    /** Creates a PIN from Settings with the recovery mail MAIL, as a user does. */
    private void createPin(String code) {
        Activity main = settings(Launcher.launch());
        tap(main.findViewById(R.id.tv_create_pass));
        View mailDialog = dialogView(main, "request_recovery_mail");
        fillMail(mailDialog, MAIL, MAIL);
        tap(mailDialog.findViewById(R.id.btn_positive));
        // Takes the PIN screen that the mail dialog started and types the code on it, which
        // creates the PIN.
        type(Launcher.start(shadowOf(main).getNextStartedActivity()), code);
    }

    /** Creates a PIN, launches again, unlocks and opens Settings. */
    private Activity unlockedSettings(String code) {
        createPin(code);
        // The PIN just made sends this launch to the lock screen, and typing it unlocks.
        Activity lock = Launcher.launch();
        type(lock, code);
        return settings(Launcher.follow(lock));
    }

    /** With a PIN and a local SMTP server: the lock screen's "forgot password", then OK. */
    private Activity forgotPassword() {
        // Port 0 asks the system for any free port; the port actually bound is read back from
        // getSmtp().
        greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        // Set before the PIN or lock screen exists, so the reset mail goes to this server on the
        // chosen port.
        System.setProperty("backgroundmail.smtp.host", "127.0.0.1");
        System.setProperty("backgroundmail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
        createPin("1234");
        Activity lock = Launcher.launch();
        // Pressed with a down/up touch sequence sent through the window, not with tap.
        touch(button(lock.getWindow().getDecorView(), "Forgot PIN?"));
        // The "quit"-tagged confirmation dialog is read through getDialog, and its OK starts
        // sending the reset mail.
        AlertDialog ask = (AlertDialog) dialogFragment(lock, "quit").getDialog();
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        // Waits for exactly one received mail and for the reset_pin dialog, since both may arrive
        // after the tap returns.
        assertEventually(() -> greenMail.getReceivedMessages().length == 1
                && ((FragmentActivity) lock).getSupportFragmentManager().findFragmentByTag("reset_pin") != null);
        return lock;
    }

    /**
     * Returns the first standalone four-digit group in the mail body and fails the test if there
     * is none.
     */
    private static String codeOf(MimeMessage mail) {
        Matcher matcher = Pattern.compile("\\b(\\d{4})\\b").matcher(GreenMailUtil.getBody(mail));
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    /**
     * Returns the same activity so calls can chain, e.g. settings(Launcher.launch()).
     */
    private static Activity settings(Activity main) {
        openTab(main, R.id.btn_tab_settings);
        return main;
    }

    private static void fillMail(View dialog, String mail, String confirm) {
        ((EditText) dialog.findViewById(R.id.edt_recovery_mail)).setText(mail);
        ((EditText) dialog.findViewById(R.id.edt_recovery_mail_confirm)).setText(confirm);
    }

    /** Types a code on the lock screen's pad. */
    private static void type(Activity pin, String code) {
        // Each character must match a visible button's text exactly; a character with no such
        // button makes button return null for tap.
        for (char digit : code.toCharArray()) {
            tap(button(pin.getWindow().getDecorView(), String.valueOf(digit)));
        }
    }

    /** A finger's touch at the view's centre, sent through its window. */
    private static void touch(View view) {
        // Aims at the view's centre in window coordinates; a view at (100, 200) sized 80 x 40 gets
        // (140, 220).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Dispatched from the root view, so normal hit testing routes the event to the view
            // under (x, y); both down and event times are 0.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Lets the work posted by the touch run before the caller checks the result.
        idle();
    }

    /**
     * Depth-first search returning the first Button whose text equals the given text and whose own
     * visibility is VISIBLE; it returns null when none matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())
                && view.getVisibility() == View.VISIBLE) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DialogFragment dialogFragment(Activity activity, String tag) {
        // idle lets pending fragment transactions commit, so a dialog shown just before can be
        // found; the result is null when no fragment has the tag.
        idle();
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View dialogView(Activity activity, String tag) {
        // requireView throws when the fragment has no view, so this suits only dialogs that
        // inflate their own layout; the AlertDialog-based ones are read through getDialog instead.
        return dialogFragment(activity, tag).requireView();
    }
}
