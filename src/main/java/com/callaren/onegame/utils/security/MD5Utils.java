package com.callaren.onegame.utils.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Turns a string into the lower-case hexadecimal MD5 of its UTF-8 bytes, which is always 32
 * characters. Any failure, including a null input, is printed and gives "" instead. Each of the 16
 * digest bytes is masked with 0xff before formatting, so a byte of -1 prints as ff rather than a
 * sign-extended value.
 */
public class MD5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str.
     */
    public static String encrypt(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
