package com.dravotix.torque.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the text of a device's QR code (Base64 of AES). The key is not part of the sources:
 * AESCRYPT_KEY_PLACEHOLDER stands for it.
 */
public class AESCrypt {
    private static final String KEY = "AESCRYPT_KEY_PLACEHOLDER";

    /** The plain text, or null when the code is not one this key opens. */
    public String decryptData(String code) {
        try {
            byte[] key = new byte[16];
            byte[] given = KEY.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(given, 0, key, 0, Math.min(given.length, key.length));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.decode(code, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
