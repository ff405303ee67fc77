package com.dravotix.android.mongo.util;

import android.util.Base64;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the user id handed to web pages (AES, key from the resource aes_key, Base64 text).
 */
public class AESUtils {

    public static String encryptData(String data) {
        try {
            String key = MongoApplication.getContext().getString(R.string.aes_key);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
