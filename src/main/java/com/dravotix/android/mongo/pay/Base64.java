package com.dravotix.android.mongo.pay;

/**
 * Base64 for SignUtils: the key comes in and the signature goes out as standard Base64 text.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
