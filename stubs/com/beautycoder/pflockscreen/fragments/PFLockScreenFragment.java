/*
 * A small working replacement of the PFLockScreen library's lock screen fragment, written here
 * from its callers because no registry serves that library.
 */
package com.beautycoder.pflockscreen.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beautycoder.pflockscreen.PFFLockScreenConfiguration;
import com.beautycoder.pflockscreen.security.PFFingerprintPinCodeHelper;
import com.beautycoder.pflockscreen.security.PFSecurityException;

/**
 * A PIN pad: the title, a row of dots for the typed digits, keys "1".."9", "0", a delete key and
 * the optional left button. In create mode a full code is encoded and handed to the create
 * listener; in login mode it is checked against the encoded code given with setEncodedPinCode.
 */
public class PFLockScreenFragment extends Fragment {

    /** The delete key's text (an erase-to-the-left sign) and description. */
    public static final String DELETE_TEXT = "\u232B";
    public static final String DELETE_DESCRIPTION = "Delete";

    private static final String DOT_TYPED = "\u25CF";
    private static final String DOT_EMPTY = "\u25CB";

    private PFFLockScreenConfiguration mConfiguration;
    private String mEncodedPinCode;
    private OnPFLockScreenLoginListener mLoginListener;
    private OnPFLockScreenCodeCreateListener mCodeCreateListener;

    private final StringBuilder mCode = new StringBuilder();
    private TextView mDotsView;

    public interface OnPFLockScreenCodeCreateListener {
        void onCodeCreated(String encodedCode);
    }

    public interface OnPFLockScreenLoginListener {
        void onCodeInputSuccessful();

        /**
         * Nothing in this stub calls onFingerprintSuccessful or onFingerprintLoginFailed, and it
         * shows no fingerprint prompt. The library's fragment can offer fingerprint login when the
         * configuration turns it on, and then reports the result through these two callbacks.
         */
        void onFingerprintSuccessful();

        void onPinLoginFailed();

        void onFingerprintLoginFailed();
    }

    public void setConfiguration(PFFLockScreenConfiguration configuration) {
        mConfiguration = configuration;
    }

    public void setEncodedPinCode(String encodedPinCode) {
        mEncodedPinCode = encodedPinCode;
    }

    public void setLoginListener(OnPFLockScreenLoginListener listener) {
        mLoginListener = listener;
    }

    public void setCodeCreateListener(OnPFLockScreenCodeCreateListener listener) {
        mCodeCreateListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(mConfiguration.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDotsView = new TextView(context);
        mDotsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mDotsView.setGravity(Gravity.CENTER);
        mDotsView.setPadding(0, padding, 0, padding);
        root.addView(mDotsView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showDots();

        String[][] keys = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {null, "0", DELETE_TEXT}};
        for (String[] row : keys) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            for (String key : row) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                if (key == null) {
                    rowView.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
                    continue;
                }
                Button button = new Button(context);
                button.setText(key);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                if (DELETE_TEXT.equals(key)) {
                    button.setContentDescription(DELETE_DESCRIPTION);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDeleteClick();
                        }
                    });
                } else {
                    final String digit = key;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDigitClick(digit);
                        }
                    });
                }
                rowView.addView(button, params);
            }
            root.addView(rowView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        Button leftButton = new Button(context);
        if (mConfiguration.getLeftButton() != null) {
            leftButton.setText(mConfiguration.getLeftButton());
            leftButton.setOnClickListener(mConfiguration.getOnLeftButtonClickListener());
        } else {
            leftButton.setVisibility(View.GONE);
        }
        root.addView(leftButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void onDigitClick(String digit) {
        if (mCode.length() >= mConfiguration.getCodeLength()) {
            return;
        }
        mCode.append(digit);
        showDots();
        if (mCode.length() == mConfiguration.getCodeLength()) {
            onCodeComplete(mCode.toString());
        }
    }

    private void onDeleteClick() {
        if (mCode.length() > 0) {
            mCode.deleteCharAt(mCode.length() - 1);
            showDots();
        }
    }

    private void onCodeComplete(String code) {
        PFFingerprintPinCodeHelper helper = PFFingerprintPinCodeHelper.getInstance();
        if (mConfiguration.getMode() == PFFLockScreenConfiguration.MODE_CREATE) {
            try {
                String encodedCode = helper.encodePin(code);
                if (mCodeCreateListener != null) {
                    mCodeCreateListener.onCodeCreated(encodedCode);
                }
            } catch (PFSecurityException e) {
                e.printStackTrace();
            }
            return;
        }

        boolean correct = false;
        try {
            correct = helper.checkPin(mEncodedPinCode, code);
        } catch (PFSecurityException e) {
            e.printStackTrace();
        }
        if (correct) {
            if (mLoginListener != null) {
                mLoginListener.onCodeInputSuccessful();
            }
            return;
        }
        if (mLoginListener != null) {
            mLoginListener.onPinLoginFailed();
        }
        if (mConfiguration.isClearCodeOnError()) {
            mCode.setLength(0);
            showDots();
        }
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mConfiguration.getCodeLength(); i++) {
            if (i > 0) {
                dots.append(' ');
            }
            dots.append(i < mCode.length() ? DOT_TYPED : DOT_EMPTY);
        }
        mDotsView.setText(dots);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
