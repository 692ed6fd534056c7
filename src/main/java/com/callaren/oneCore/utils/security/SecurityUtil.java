/*
 * Helpers for symmetric string encryption: encrypt turns UTF-8 text into Base64 ciphertext and
 * decrypt reverses it. Both build their Cipher through the same key routine, so equal keys match.
 */
package com.callaren.oneCore.utils.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) with Base64 text, as openssl_encrypt does: the key's UTF-8 bytes
 * are cut or zero-padded to 16.
 */
public class SecurityUtil {

    public static String opensslEncrypt(String data, String key) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 on one line. For example, 5 bytes of text pad to one 16-byte
        // block, giving 24 Base64 characters, while exactly 16 bytes gain a full padding block,
        // giving 44.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String opensslDecrypt(String data, String key) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // Counts UTF-8 bytes, not characters: a key of ten two-byte characters fills 20 bytes, and
        // only the first 16 are kept.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
