/*
 * Signs a string with an RSA private key, given as Base64-decoded PKCS#8 text, and returns the
 * SHA1WithRSA signature as Base64. It returns null if any step fails.
 */
package com.dravotix.android.mongo.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * @description 签名工具类
 */
public class SignUtils {

    private static final String ALGORITHM = "RSA";

    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private static final String DEFAULT_CHARSET = "UTF-8";

    public static String sign(String content, String privateKey) {
        String sign;
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            // Content is hashed as UTF-8 bytes, so a verifier must use the same encoding or the
            // signature will not match.
            signature.update(content.getBytes(DEFAULT_CHARSET));
            byte[] signed = signature.sign();
            sign = Base64.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure is caught here, including a malformed key, an unknown algorithm or
            // null content, so callers must check for null.
            sign = null;
        }
        return sign;
    }

}
