/*
 * Lazily created singleton over the app's default SharedPreferences, with one Editor reused for
 * every write. init must run before any put or get, since both fields are null until then. Each
 * put commits at once. Each get without a default returns -1, an empty string or false when the
 * key is absent, so those results cannot be told apart from a stored -1, empty string or false.
 */
package com.telnetec.money.manager.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferenceUtil {
    private static SharedPreferenceUtil instance;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private Context context;

    private SharedPreferenceUtil() {
    }

    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    /**
     * Calling init again replaces the stored preferences and editor; the context is kept in a
     * field but not otherwise read here.
     */
    public void init(Context context) {
        this.context = context;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mSharedPreferences.edit();
    }

    public void putFloat(String key, float value) {
        mEditor.putFloat(key, value);
        // commit writes to storage before returning.
        mEditor.commit();
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public float getFloat(String key) {
        return mSharedPreferences.getFloat(key, -1);
    }

    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return mSharedPreferences.getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }
}
