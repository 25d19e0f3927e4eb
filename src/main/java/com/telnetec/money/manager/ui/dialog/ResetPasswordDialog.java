package com.telnetec.money.manager.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.beautycoder.pflockscreen.security.PFFingerprintPinCodeHelper;
import com.beautycoder.pflockscreen.security.PFSecurityException;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.CryptoHash;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;

/**
 * Dialog reset password
 * In this dialog, the user enters the reset code.
 * If it's true, the PIN code of app will be delete.
 * <p>
 * {@link OnResetPasswordListener#OnResetPassword()}
 * {@link OnResetPasswordListener#OnResendCode()}
 */
public class ResetPasswordDialog extends DialogFragment {

    private final String TAG = getClass().getSimpleName();

    //---------------------------------------------------------------
    // Butterknife variables
    //---------------------------------------------------------------
    EditText mEdtResetPin;

    private OnResetPasswordListener mLisener;

    /**
     * OnResetPassword runs after the stored PIN is deleted. OnResendCode runs on request.
     */
    public static interface OnResetPasswordListener {
        void OnResetPassword();

        void OnResendCode();
    }

    public ResetPasswordDialog(OnResetPasswordListener lisener) {
        this.mLisener = lisener;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public ResetPasswordDialog() {
    }

    public void onCancel() {
        getDialog().dismiss();
    }

    /**
     * The SHA-256 hash of the typed text must equal the stored "reset_pin" value, so that value
     * must come from the same CryptoHash.hash256. An empty entry is hashed too.
     */
    public void onSubmit() {
        String resetPin = null;
        try {

            //---------------------------------------------------------------
            // Hash by SHA-256 for security
            //---------------------------------------------------------------
            resetPin = CryptoHash.hash256(mEdtResetPin.getText().toString());

            if (SharedPreferenceUtil.getInstance().getString("reset_pin").equals(resetPin)) {
                // The PIN is deleted before the listener runs, so the listener already sees no
                // PIN.
                PFFingerprintPinCodeHelper.getInstance().delete();
                mLisener.OnResetPassword();
                Toast.makeText(getContext(), getString(R.string.reset_pin_success), Toast.LENGTH_LONG).show();
                getDialog().dismiss();
            } else {
                Toast.makeText(getContext(), getString(R.string.reset_pin_wrong), Toast.LENGTH_SHORT).show();
            }
        } catch (PFSecurityException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asking for a new code leaves the dialog open so the user can enter it.
     */
    public void resendCode() {
        mLisener.OnResendCode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created after a restart: what it was opened with did not survive, so it closes.
        if (savedInstanceState != null) dismiss();
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog90PercentWidth);
        // Back and outside taps do not close it. Only the cancel button or a correct code does.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reset_password, container, false);
        ButterKnife.bind(this, view);

        return view;
    }
}
