/*
 * Provides a hex SHA-1 digest of a string and a process-wide counter of unique ids.
 */
package com.dallero.mopub.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicLong;

public class Utils {
    private static final AtomicLong nextUniqueId = new AtomicLong(1);

    /**
     * Lowercase hex SHA-1 of the UTF-8 bytes.
     */
    public static String sha1(String string) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x treats a byte as unsigned, so -1 prints as ff and 10 as 0a, giving two
                // digits per byte and 40 in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException exception) {
            // Every Java platform must provide SHA-1, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Unique within the process: 1, 2, 3 and so on.
     */
    public static long generateUniqueId() {
        return nextUniqueId.getAndIncrement();
    }
}
