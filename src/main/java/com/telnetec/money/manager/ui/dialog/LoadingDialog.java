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
