/*
 * Asks the user for a recovery e-mail address typed twice, or lets them skip with a checkbox.
 * `onCreateView` inflates the layout, binds views and click handlers through ButterKnife, and sets
 * listeners that enable the positive button. A positive click runs `onSaveRecoveryMail`, which
 * validates the input, stores the result under `"recovery_mail"` in shared preferences, passes it
 * to the listener and dismisses. The listener comes only from the one-argument constructor. A
 * re-created instance dismisses itself in `onCreate`.
 */
package com.telnetec.money.manager.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;

/**
 * Dialog request recovery mail from user
 */
public class RequestRecoveryMailDialog extends DialogFragment {

    //---------------------------------------------------------------
    // Butterknife views
    //---------------------------------------------------------------

    EditText mEdtRecoveryMail;

    EditText mEdtRecoveryMailConfirm;

    CheckBox mCkbSkip;

    /**
     * Its clickability and colour are switched by `enablePositiveButton` and
     * `disablePositiveButton`.
     */
    TextView mBtnPositive;

    TextView mBtnNegative;

    /**
     * Null when the no-argument constructor was used.
     */
    private OnSaveRecoveryEmailListener mListener;

    /**
     * Receives either the confirmed address or the `na` string when the user skipped.
     */
    public static interface OnSaveRecoveryEmailListener {
        public void OnSaveRecoveryEmail(String email);
    }

    public RequestRecoveryMailDialog(OnSaveRecoveryEmailListener listener) {
        this.mListener = listener;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public RequestRecoveryMailDialog() {
    }

    /**
     * Bound to a tap anywhere on the skip row. `setChecked` fires the checked-change listener from
     * `onCreateView`, which toggles the text fields and the positive button.
     */
    public void changeCheckbox() {
        if (mCkbSkip.isChecked()) {
            mCkbSkip.setChecked(false);
        } else {
            mCkbSkip.setChecked(true);
        }
    }

    /**
     * For example, `"ab"` shows `invalid_email`. `"a@b"` against `"a@c"` shows
     * `recovery_mail_not_match`. `"a@b"` twice is saved. The confirm text needs no own check,
     * since it must equal the first.
     */
    public void onSaveRecoveryMail() {
        if (!mCkbSkip.isChecked()) {

            String recoveryMail = mEdtRecoveryMail.getText().toString();
            String recoveryMailConfirm = mEdtRecoveryMailConfirm.getText().toString();

            // The only format check is an '@' anywhere in the text.
            if (!recoveryMail.contains("@")) {
                Toast.makeText(getContext(), getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
            } else if (!recoveryMail.equals(recoveryMailConfirm)) {
                Toast.makeText(getContext(), getString(R.string.recovery_mail_not_match), Toast.LENGTH_SHORT).show();
            } else {
                // The value is stored before the listener is told and the dialog closes.
                SharedPreferenceUtil.getInstance().putString("recovery_mail", recoveryMail);
                mListener.OnSaveRecoveryEmail(recoveryMail);
                getDialog().dismiss();
            }
        } else {
            // Skipping still writes a value under the same key, the `na` string, and reports that
            // same string to the listener.
            SharedPreferenceUtil.getInstance().putString("recovery_mail", getString(R.string.na));
            mListener.OnSaveRecoveryEmail(getString(R.string.na));
            getDialog().dismiss();
        }
    }

    /**
     * Closes without saving or calling the listener.
     */
    public void onCancel() {
        getDialog().dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created after a restart: what it was opened with did not survive, so it closes.
        if (savedInstanceState != null) dismiss();
        // The style must be set here, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog90PercentWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_request_recovery_mail, container, false);
        ButterKnife.bind(this, view);

        // This must follow `bind`, because `setOnClickListener` makes the view clickable again.
        // Swapped, the button would start out enabled.
        disablePositiveButton();

        mEdtRecoveryMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Enable Positive button when user type, and vice versa
                if (s.length() > 0) {
                    enablePositiveButton();
                } else {
                    disablePositiveButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCkbSkip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking skip allows saving with empty fields and blocks editing.
                if (isChecked) {
                    enablePositiveButton();
                    mEdtRecoveryMail.setEnabled(false);
                    mEdtRecoveryMailConfirm.setEnabled(false);
                } else {
                    disablePositiveButton();
                    mEdtRecoveryMail.setEnabled(true);
                    mEdtRecoveryMailConfirm.setEnabled(true);

                    // Clearing the text fires the watcher with length 0, which keeps the button
                    // disabled until an address is typed again.
                    mEdtRecoveryMail.setText("");
                    mEdtRecoveryMailConfirm.setText("");
                }
            }
        });

        return view;
    }

    private void enablePositiveButton() {
        mBtnPositive.setClickable(true);
        // The colour is the only visible sign of whether the button responds.
        mBtnPositive.setTextColor(getResources().getColor(R.color.colorTextBlack));
    }

    private void disablePositiveButton() {
        mBtnPositive.setClickable(false);
        mBtnPositive.setTextColor(getResources().getColor(R.color.colorDisableText));
    }
}
