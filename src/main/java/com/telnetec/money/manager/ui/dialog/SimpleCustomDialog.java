/*
 * Alert-style dialog fragment with a title, a message and two buttons, set up through its nested
 * Builder. The Builder collects the texts and optional click listeners, and build passes them to
 * the constructor. onCreateDialog inflates the custom layout, binds its text views and assembles
 * an AlertDialog around them. Each button first calls its listener if one was set, then dismisses
 * the fragment.
 */
package com.telnetec.money.manager.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;

public class SimpleCustomDialog extends DialogFragment {
    TextView tvTitle;
    TextView tvMessage;

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;

    private OnPositiveButtonClickListener positiveListener;
    private OnNegativeButtonClickListener negativeListener;

    /**
     * Copies every Builder value; any value left unset stays null.
     */
    public SimpleCustomDialog(SimpleCustomDialog.Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.positiveListener = builder.positiveListener;
        this.negativeListener = builder.negativeListener;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public SimpleCustomDialog() {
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

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_simple_custom, null);
        // Binding must come before tvTitle and tvMessage are used just below.
        ButterKnife.bind(this, dialogView);

        // Only a null title hides the title view; an empty string leaves it visible.
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        tvMessage.setText(message);

        builder.setView(dialogView)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A null listener is allowed, and the button then only dismisses.
                        if (negativeListener != null) negativeListener.OnNegativeButtonClickr();
                        dismiss();
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (positiveListener != null) positiveListener.OnPositiveButtonClick();
                        dismiss();
                    }
                });

        // Only create is called here; the DialogFragment shows the returned dialog itself.
        return builder.create();
    }

    public interface OnPositiveButtonClickListener {
        void OnPositiveButtonClick();
    }

    public interface OnNegativeButtonClickListener {
        void OnNegativeButtonClickr();
    }

    /**
     * Every setter returns the same Builder so calls can chain; nothing is checked, so build also
     * accepts an empty Builder and gives a dialog with a hidden title.
     */
    public static class Builder {
        private String title, message;
        private String positiveText, negativeText;
        private OnPositiveButtonClickListener positiveListener;
        private OnNegativeButtonClickListener negativeListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setOnPositiveButtonClickListener(OnPositiveButtonClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setOnNegativeButtonClickListener(OnNegativeButtonClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }


        /**
         * Each call makes a new dialog from the Builder's current values.
         */
        public SimpleCustomDialog build() {
            return new SimpleCustomDialog(this);
        }
    }
}
