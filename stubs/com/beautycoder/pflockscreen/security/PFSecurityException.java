/*
 * A small working replacement of the PFLockScreen library's security exception, written here from
 * its callers because no registry serves that library.
 */
package com.beautycoder.pflockscreen.security;

/**
 * Thrown when the PIN key cannot be read, made or used.
 */
public class PFSecurityException extends Exception {

    public PFSecurityException(String message) {
        super(message);
    }

    public PFSecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
