/*
 * Collects a recovery email typed twice and checks it. It then stores the email in shared
 * preferences under "recovery_mail" and reports it to the OnSaveRecoveryEmailListener given at
 * construction. Both fields are bound in onCreateDialog before the save handler can read them. A
 * failed check shows a toast, and nothing is stored or reported.
 */
package com.telnetec.money.manager.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;

public class RecoveryMailDialog extends DialogFragment {

    EditText mEdtRecoveryMail;
    EditText mEdtRecoveryMailConfirm;

    public interface OnSaveRecoveryEmailListener{
        void OnSaveRecoveryEmail(String email);
    }

    /**
     * Null when the no-argument constructor is used, and onCreate dismisses instances re-created
     * that way.
     */
    private OnSaveRecoveryEmailListener mListener;

    public RecoveryMailDialog(@NonNull OnSaveRecoveryEmailListener recoveryMailListener){
        mListener = recoveryMailListener;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public RecoveryMailDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created after a restart: what it was opened with did not survive, so it closes.
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog90PercentWidth);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_recovery_mail, null);
        ButterKnife.bind(this, view);
        builder.setView(view)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RecoveryMailDialog.this.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both entries are read raw, without trimming.
                        String email = mEdtRecoveryMail.getText().toString();
                        String emailConfirm = mEdtRecoveryMailConfirm.getText().toString();
                        // The only format check is an "@" anywhere in the text: "a@b" passes,
                        // while "ab" shows invalid_email.
                        if(!email.contains("@")){
                            Toast.makeText(getContext(), getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
                        }else if(!email.equals(emailConfirm)){
                            Toast.makeText(getContext(), getString(R.string.recovery_mail_not_match), Toast.LENGTH_SHORT).show();
                        }else {
                            // Stored before the listener runs, so the preference already holds the
                            // email when the callback fires.
                            SharedPreferenceUtil.getInstance().putString("recovery_mail", email);
                            mListener.OnSaveRecoveryEmail(email);
                            RecoveryMailDialog.this.getDialog().dismiss();
                        }
                        // Reached on every branch, so a failed check also closes the dialog after
                        // its toast.
                        RecoveryMailDialog.this.dismiss();
                    }
                });
        return builder.create();
    }
}
