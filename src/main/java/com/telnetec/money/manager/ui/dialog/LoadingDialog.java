package com.telnetec.money.manager.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telnetec.money.manager.R;

/**
 * A spinning progress indicator with a message, shown while a task runs. The caller dismisses it
 * when the task is done.
 */
public class LoadingDialog extends DialogFragment {

    private String mMessage;

    public LoadingDialog(String message) {
        mMessage = message;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public LoadingDialog() {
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
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_loading, null);
        TextView tvMessage = view.findViewById(R.id.tv_loading_message);
        tvMessage.setText(mMessage);
        builder.setView(view);
        return builder.create();
    }
}
