/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns the digest as lowercase hex.
 */
package com.telnetec.money.manager.core.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoHash {

    public static String hash256(String str) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(str.getBytes("UTF-8"));
            byte[] digest = md.digest();
            // Signum 1 keeps the 32-byte digest positive, and %064x pads to 64 digits so leading
            // zero bytes survive.
            BigInteger bigInteger = new BigInteger(1, digest);
            return String.format("%064x", bigInteger);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when either exception was caught.
        return null;
    }
}
