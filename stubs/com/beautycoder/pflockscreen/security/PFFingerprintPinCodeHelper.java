/*
 * A small working replacement of the PFLockScreen library's PIN code helper, written here from its
 * callers because no registry serves that library.
 */
package com.beautycoder.pflockscreen.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes PIN codes with a random secret key (HMAC-SHA256, Base64) and checks typed codes against
 * an encoded one. The key lives in the library's own private SharedPreferences file; whether it
 * exists tells the app whether a PIN is set.
 */
public class PFFingerprintPinCodeHelper {

    private static final String PREFS_NAME = "pf_lock_screen";
    private static final String KEY_NAME = "pin_code_encryption_key";
    private static final String ALGORITHM = "HmacSHA256";

    private static PFFingerprintPinCodeHelper instance;

    private PFFingerprintPinCodeHelper() {
    }

    public static PFFingerprintPinCodeHelper getInstance() {
        if (instance == null) {
            instance = new PFFingerprintPinCodeHelper();
        }
        return instance;
    }

    public boolean isPinCodeEncryptionKeyExist() throws PFSecurityException {
        return getPreferences().contains(KEY_NAME);
    }

    /**
     * Removes the key, so no encoded code can be checked any more.
     */
    public void delete() throws PFSecurityException {
        getPreferences().edit().remove(KEY_NAME).commit();
    }

    /**
     * Makes the key if it is missing, then returns the encoded form of pin.
     */
    public String encodePin(String pin) throws PFSecurityException {
        SharedPreferences preferences = getPreferences();
        if (!preferences.contains(KEY_NAME)) {
            byte[] key = new byte[32];
            new SecureRandom().nextBytes(key);
            preferences.edit().putString(KEY_NAME, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        }
        return encode(preferences, pin);
    }

    /**
     * True when pin encodes, with the stored key, to encodedPin. False when there is no key or no
     * encoded code.
     */
    public boolean checkPin(String encodedPin, String pin) throws PFSecurityException {
        SharedPreferences preferences = getPreferences();
        if (encodedPin == null || !preferences.contains(KEY_NAME)) {
            return false;
        }
        String encoded = encode(preferences, pin);
        return MessageDigest.isEqual(encoded.getBytes(StandardCharsets.UTF_8),
                encodedPin.getBytes(StandardCharsets.UTF_8));
    }

    private String encode(SharedPreferences preferences, String pin) throws PFSecurityException {
        try {
            byte[] key = Base64.decode(preferences.getString(KEY_NAME, ""), Base64.NO_WRAP);
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key, ALGORITHM));
            byte[] digest = mac.doFinal(pin.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new PFSecurityException("Cannot encode the PIN code", e);
        }
    }

    /**
     * The callers pass no Context, so the preferences are opened from the running application,
     * which android.app.ActivityThread.currentApplication() (a hidden API) returns.
     */
    private SharedPreferences getPreferences() throws PFSecurityException {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new PFSecurityException("Cannot reach the application", e);
        }
        if (context == null) {
            throw new PFSecurityException("No application is running");
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
