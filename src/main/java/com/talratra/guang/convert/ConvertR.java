/*
 * Decrypts a base64 RSA ciphertext into UTF-8 text. It rebuilds the private key from base64 PKCS#8
 * on each call and uses PKCS#1 padding.
 */
package com.talratra.guang.convert;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA decryption of a server value with the app's private key (base64 PKCS#8); without a key the value is plain. */
public final class ConvertR {

    private ConvertR() {
    }

    public static String decryptByPrivate(String data, String privateKey) {
        // Empty data or an empty key returns the input as it is, so null stays null.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(privateKey)) {
            return data;
        }
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad base64, a wrong key or bad padding, gives null.
            return null;
        }
    }
}
