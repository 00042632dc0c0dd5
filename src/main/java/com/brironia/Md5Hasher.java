/*
 * Turns a non-empty string into the 32-character lowercase hex MD5 of its default-charset bytes.
 * Empty input gives null, and so does a missing MD5 algorithm, which leaves hashed unset.
 */
package com.brironia;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher {
    private MessageDigest digest;
    private String hashed;
    private String input;

    private Md5Hasher(String str) {
        this.input = str;
        try {
            this.digest = MessageDigest.getInstance("MD5");
            this.hashed = hexDigest(this.input.getBytes());
        } catch (NoSuchAlgorithmException e) {
        }
    }

    private String hexDigest(byte[] bytes) {
        this.digest.reset();
        this.digest.update(bytes);
        byte[] digest = this.digest.digest();
        String str = "";
        // Two bytes are handled per pass, so the 16-byte digest takes 8 passes. Each byte under 16
        // gets a leading zero, so 0x0a becomes 0a and the result stays 32 characters.
        for (int i = 0; i < digest.length; i += 2) {
            int value = digest[i] & 255;
            String partial = value < 16 ? str + "0" + Integer.toHexString(value) : str + Integer.toHexString(value);
            value = digest[i + 1] & 255;
            if (value < 16) {
                str = partial + "0" + Integer.toHexString(value);
            } else {
                str = partial + Integer.toHexString(value);
            }
        }
        return str.trim().toLowerCase();
    }

    public static String hash(String str) {
        return str.length() > 0 ? new Md5Hasher(str).hashed : null;
    }
}
