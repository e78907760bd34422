package com.garlalio.android.expensoor.utils;

/**
 * SHA-1 hex digest without checked exceptions (SHA-1 and UTF-8 are always present); the same digest
 * as util.SHA1.
 */
public class SHA1 {
    public static String hash(String text) {
        try {
            return com.garlalio.android.expensoor.util.SHA1.hash(text);
        } catch (Exception e) {
            throw new IllegalStateException("SHA-1 not available", e);
        }
    }
}
