/*
 * A small working replacement of the PFLockScreen library's configuration, written here from its
 * callers because no registry serves that library.
 */
package com.beautycoder.pflockscreen;

import android.content.Context;
import android.view.View;

/**
 * What the lock screen shows and does: title, code length, mode, error handling and the optional
 * left button.
 */
public class PFFLockScreenConfiguration {

    /** Mode 0: the typed code becomes a new encoded code. */
    public static final int MODE_CREATE = 0;
    /** Mode 1: the typed code is checked against a given encoded code. */
    public static final int MODE_AUTH = 1;

    private final String mTitle;
    private final int mCodeLength;
    private final boolean mUseFingerprint;
    private final boolean mClearCodeOnError;
    private final int mMode;
    private final String mLeftButton;
    private final View.OnClickListener mOnLeftButtonClickListener;

    private PFFLockScreenConfiguration(Builder builder) {
        mTitle = builder.mTitle;
        mCodeLength = builder.mCodeLength;
        mUseFingerprint = builder.mUseFingerprint;
        mClearCodeOnError = builder.mClearCodeOnError;
        mMode = builder.mMode;
        mLeftButton = builder.mLeftButton;
        mOnLeftButtonClickListener = builder.mOnLeftButtonClickListener;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getCodeLength() {
        return mCodeLength;
    }

    public boolean isUseFingerprint() {
        return mUseFingerprint;
    }

    public boolean isClearCodeOnError() {
        return mClearCodeOnError;
    }

    public int getMode() {
        return mMode;
    }

    /** The left button's text, or null when no left button was set. */
    public String getLeftButton() {
        return mLeftButton;
    }

    public View.OnClickListener getOnLeftButtonClickListener() {
        return mOnLeftButtonClickListener;
    }

    public static class Builder {
        private String mTitle = "";
        private int mCodeLength = 4;
        private boolean mUseFingerprint = false;
        private boolean mClearCodeOnError = false;
        private int mMode = MODE_AUTH;
        private String mLeftButton = null;
        private View.OnClickListener mOnLeftButtonClickListener = null;

        /** The context is taken for the library's signature; nothing here needs it. */
        public Builder(Context context) {
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setCodeLength(int codeLength) {
            mCodeLength = codeLength;
            return this;
        }

        /** Kept for the callers; this replacement has no fingerprint login. */
        public Builder setUseFingerprint(boolean useFingerprint) {
            mUseFingerprint = useFingerprint;
            return this;
        }

        public Builder setClearCodeOnError(boolean clearCodeOnError) {
            mClearCodeOnError = clearCodeOnError;
            return this;
        }

        public Builder setMode(int mode) {
            mMode = mode;
            return this;
        }

        public Builder setLeftButton(String leftButton, View.OnClickListener listener) {
            mLeftButton = leftButton;
            mOnLeftButtonClickListener = listener;
            return this;
        }

        public PFFLockScreenConfiguration build() {
            return new PFFLockScreenConfiguration(this);
        }
    }
}
