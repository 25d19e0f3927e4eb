/*
 * Shows a four-digit PIN lock screen and, based on the integer request type in the launching
 * intent, either creates a PIN, checks the stored PIN before changing it, removing it or allowing
 * a recovery-mail change, or checks it before opening the main screen. onCreate picks the fragment
 * mode and title, showLockScreenFragment configures the lock fragment and swaps it in, and the two
 * listener fields handle what the fragment reports back. The encoded PIN is kept in shared
 * preferences under "code", while "reset_pin" and "code_is_send" track a reset code that was
 * mailed to the recovery address. A successful check in the change flow reopens the fragment in
 * create mode, so one activity instance runs both steps.
 */
package com.telnetec.money.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beautycoder.pflockscreen.PFFLockScreenConfiguration;
import com.beautycoder.pflockscreen.fragments.PFLockScreenFragment;
import com.beautycoder.pflockscreen.security.PFFingerprintPinCodeHelper;
import com.beautycoder.pflockscreen.security.PFSecurityException;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.email.EmailSender;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.CryptoHash;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.ui.dialog.ResetPasswordDialog;
import com.telnetec.money.manager.ui.dialog.SimpleCustomDialog;

import java.security.SecureRandom;

public class PinCodeActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Overwritten in onCreate from the intent extra. mLoginListener reads it later, so it decides
     * what happens after a correct PIN, not just which title is shown.
     */
    private int mPwdRequestType = Constants.CREATE_PASSWORD;
    /**
     * Holds this activity so the anonymous listeners below can use it for toasts, intents and mail
     * sending.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pin_code);
        mContext = PinCodeActivity.this;

        Intent intent = getIntent();
        LogUtil.d(TAG, "intent: " + intent);
        // Without an intent, no lock fragment is added to the container.
        if (intent != null) {
            // A missing extra yields -1. Unless a constant equals -1, that value falls through to
            // the default branch, which decides based on whether a PIN key exists.
            mPwdRequestType = intent.getIntExtra("password_request", -1);
            LogUtil.d(TAG, "pwdRequestType: " + mPwdRequestType);

            // MODE_CREATE asks for a new code to be created; MODE_AUTH checks input against the
            // stored encoded code.
            int mode = PFFLockScreenConfiguration.MODE_CREATE;
            String title = "";

            // The change, remove and recovery-mail requests all verify the current code first; they
            // differ only in what onCodeInputSuccessful does afterwards.
            switch (mPwdRequestType) {
                case Constants.CREATE_PASSWORD:
                    title = getString(R.string.create_password);
                    break;
                case Constants.CHANGE_PASSWORD: // confirm old password
                    mode = PFFLockScreenConfiguration.MODE_AUTH;
                    title = getString(R.string.enter_password);
                    break;
                case Constants.REMOVE_PASSWORD:
                    mode = PFFLockScreenConfiguration.MODE_AUTH;
                    title = getString(R.string.enter_password);
                    break;
                // CHANGE_RECOVERY_EMAIL verifies the code and hands RESULT_OK back to the caller
                // rather than opening another screen.
                case Constants.CHANGE_RECOVERY_EMAIL:
                    mode = PFFLockScreenConfiguration.MODE_AUTH;
                    title = getString(R.string.enter_password);
                    break;
                default:
                    try {
                        // An existing PIN encryption key is taken to mean a PIN must be entered.
                        // Without a key there is nothing to check, so the main screen is opened.
                        boolean status = PFFingerprintPinCodeHelper.getInstance().isPinCodeEncryptionKeyExist();
                        if (status) {
                            mode = PFFLockScreenConfiguration.MODE_AUTH;
                            title = getString(R.string.enter_password);
                        } else {
                            showMainActivity();
                        }
                    } catch (PFSecurityException e) {
                        // On a security error the PIN is asked for as when a key exists, so no new
                        // code can replace the stored one unchecked.
                        mode = PFFLockScreenConfiguration.MODE_AUTH;
                        title = getString(R.string.enter_password);
                        e.printStackTrace();
                    }
            }
            // Each branch ends here with the chosen mode and title. In create mode, neither the
            // stored code nor the login listener is attached to the fragment.
            showLockScreenFragment(mode, title);
        }

    }

    /**
     * Called from onCreate and again after the current PIN is verified in the change flow. Each
     * call re-reads the preferences, so the pending-reset dialog and the forgot button reflect the
     * current state, and the new fragment replaces whichever one is showing.
     */
    private void showLockScreenFragment(int mode, String title) {
        LogUtil.d(TAG, "showLockScreenFragment " + mode + " " + title);
        // Sets a four-digit code with fingerprint off, and clears the entered digits after a wrong
        // entry so the user starts over.
        final PFFLockScreenConfiguration.Builder builder = new PFFLockScreenConfiguration.Builder(this).setTitle(title)
                .setCodeLength(4) // 4 digit
                .setUseFingerprint(false)
                .setClearCodeOnError(true)
                .setMode(mode);

        // ----- reset password dialog----
        boolean isSent = SharedPreferenceUtil.getInstance().getBoolean("code_is_send");
        // When "code_is_send" is true, a reset code was mailed earlier and showMainActivity has
        // not cleared it yet, so the reset dialog opens at once over the lock screen.
        if (isSent) {
            //show dialog
            ResetPasswordDialog dialog = new ResetPasswordDialog(new ResetPasswordDialog.OnResetPasswordListener() {
                @Override
                public void OnResetPassword() {
                    // Leaving through showMainActivity also resets "code_is_send", so this dialog
                    // does not come back on the next launch.
                    showMainActivity();
                }

                @Override
                public void OnResendCode() {
                    final SecureRandom random = new SecureRandom();
                    // nextInt(9000) returns 0 to 8999, so the code is always four digits. For
                    // example, 0 gives 1000 and 8999 gives 9999.
                    int pin = random.nextInt(9000) + 1000;
                    // Only the hash of the digits is kept locally. The plain digits go out in the
                    // mail.
                    final String resetPin = CryptoHash.hash256(String.valueOf(pin));
                    EmailSender.send(mContext, String.valueOf(pin), new EmailSender.EmailSenderListener() {
                        @Override
                        public void onSuccess() {
                            // Both preferences are written only when the mail succeeds. On
                            // failure, any earlier "reset_pin" stays stored unchanged.
                            SharedPreferenceUtil.getInstance().putString("reset_pin", resetPin);
                            SharedPreferenceUtil.getInstance().putBoolean("code_is_send", true);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            });
            dialog.show(getSupportFragmentManager(), "reset_pin");
        }

        // ----forgot password---
        String email = SharedPreferenceUtil.getInstance().getString("recovery_mail");
        // The forgot-password button is added only when a non-empty recovery address is stored.
        if (email != null && !"".equals(email)) {
            builder.setLeftButton(getString(R.string.forgot_password), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleCustomDialog dialog = new SimpleCustomDialog.Builder()
                            .setMessage(getResources().getString(R.string.forgot_message))
                            .setPositiveText(getString(R.string.ok))
                            .setNegativeText(getString(R.string.cancel))
                            .setOnPositiveButtonClickListener(new SimpleCustomDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void OnPositiveButtonClick() {
                                    final SecureRandom random = new SecureRandom();
                                    // This produces the same four-digit range as the resend path
                                    // above: 1000 to 9999.
                                    int pin = random.nextInt(9000) + 1000;
                                    final String resetPin = CryptoHash.hash256(String.valueOf(pin));
                                    EmailSender.send(mContext, String.valueOf(pin), new EmailSender.EmailSenderListener() {
                                        @Override
                                        public void onSuccess() {
                                            // The hash and flag are stored and the reset dialog is
                                            // opened only after the mail has been sent. A failed
                                            // send leaves the screen as it was.
                                            SharedPreferenceUtil.getInstance().putString("reset_pin", resetPin);
                                            SharedPreferenceUtil.getInstance().putBoolean("code_is_send", true);
                                            //show dialog
                                            ResetPasswordDialog dialog = new ResetPasswordDialog(new ResetPasswordDialog.OnResetPasswordListener() {
                                                @Override
                                                public void OnResetPassword() {
                                                    showMainActivity();
                                                }

                                                @Override
                                                public void OnResendCode() {
                                                    // This reuses the pin and resetPin captured from the
                                                    // first request, so the resend mails the same code
                                                    // and stores the same hash again.
                                                    EmailSender.send(mContext, String.valueOf(pin), new EmailSender.EmailSenderListener() {
                                                        @Override
                                                        public void onSuccess() {
                                                            SharedPreferenceUtil.getInstance().putString("reset_pin", resetPin);
                                                            SharedPreferenceUtil.getInstance().putBoolean("code_is_send", true);
                                                        }

                                                        @Override
                                                        public void onFail() {

                                                        }
                                                    });
                                                }
                                            });
                                            dialog.show(getSupportFragmentManager(), "reset_pin");
                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });
                                }
                            })
                            .setOnNegativeButtonClickListener(new SimpleCustomDialog.OnNegativeButtonClickListener() {
                                @Override
                                public void OnNegativeButtonClickr() {
                                }
                            }).build();
                    // The confirmation dialog does nothing on cancel. A new code is generated only
                    // from its positive button.
                    dialog.show(getSupportFragmentManager(), "quit");
                }
            });
        }

        final PFLockScreenFragment fragment = new PFLockScreenFragment();
        // Only auth mode gets the stored encoded PIN to compare against and the login listener.
        // The create listener is attached in both modes.
        if (mode == PFFLockScreenConfiguration.MODE_AUTH) {
            fragment.setEncodedPinCode(SharedPreferenceUtil.getInstance().getString("code"));
            fragment.setLoginListener(mLoginListener);
        }
        fragment.setConfiguration(builder.build());
        fragment.setCodeCreateListener(mCodeCreateListener);
        // Uses replace rather than add, so the second call in the change flow swaps out the
        // verification fragment instead of stacking a new one on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_view, fragment).commit();
    }


    /**
     * Clears the pending-reset flag before starting MainActivity, and calls finish so back
     * navigation does not return to the lock screen.
     */
    private void showMainActivity() {
        SharedPreferenceUtil.getInstance().putBoolean("code_is_send", false);
        Intent mainIntent = new Intent(mContext, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Saves the fragment's encoded code under "code", overwriting any previous one, and closes
     * without setting a result. In the change flow this is the second step, after the old PIN was
     * verified.
     */
    private final PFLockScreenFragment.OnPFLockScreenCodeCreateListener mCodeCreateListener = new PFLockScreenFragment.OnPFLockScreenCodeCreateListener() {
        @Override
        public void onCodeCreated(String encodedCode) {
            LogUtil.d(TAG, "onCodeCreated");
            SharedPreferenceUtil.getInstance().putString("code", encodedCode);
            Toast.makeText(mContext, getString(R.string.password_created_success), Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    private final PFLockScreenFragment.OnPFLockScreenLoginListener mLoginListener = new PFLockScreenFragment.OnPFLockScreenLoginListener() {

        @Override
        public void onCodeInputSuccessful() {
            // This switch mirrors the one in onCreate. Since create mode attaches no login
            // listener, the default case here is the check that gates the main screen.
            switch (mPwdRequestType) {
                case Constants.CHANGE_PASSWORD:
                    // This is step two of a change: the same activity asks for a new PIN, and
                    // mCodeCreateListener stores it.
                    showLockScreenFragment(PFFLockScreenConfiguration.MODE_CREATE, getString(R.string.create_password));
                    break;
                case Constants.REMOVE_PASSWORD:
                    try {
                        // The key is deleted before "code" is blanked. If deletion throws, the
                        // stored code is kept, no toast is shown, and the activity stays open.
                        PFFingerprintPinCodeHelper.getInstance().delete();
                        SharedPreferenceUtil.getInstance().putString("code", "");
                        Toast.makeText(mContext, getString(R.string.remove_password_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (PFSecurityException e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.CHANGE_RECOVERY_EMAIL:
                    // RESULT_OK only tells the caller that the PIN was verified. The mail change
                    // itself is done by the caller.
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    showMainActivity();
                    break;
            }
        }

        @Override
        public void onFingerprintSuccessful() {

        }

        @Override
        public void onPinLoginFailed() {
            // Only a toast is shown here. Clearing the entered digits is handled by the fragment
            // because of setClearCodeOnError.
            Toast.makeText(mContext, getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFingerprintLoginFailed() {

        }
    };
}
