package com.talratra.guang.convert;

import com.blankj.utilcode.util.EncryptUtils;

import org.json.JSONObject;

/**
 * The codec of the framework's requests: bodies travel as plain JSON text (encode, encrypt and
 * decode give the text back as it is), and a signature is the MD5 digest of the signed text.
 */
public final class Convert {

    private Convert() {
    }

    public static String encode(String text) {
        return text == null ? "" : text;
    }

    public static String encode(JSONObject json) {
        return json == null ? "" : json.toString();
    }

    public static String encrypt(JSONObject json) {
        return encode(json);
    }

    public static String decode(String text) {
        return text == null ? "" : text;
    }

    public static String sign(JSONObject json) {
        return signRequestBody(encode(json));
    }

    public static String signParams(JSONObject params) {
        return signRequestBody(encode(params));
    }

    public static String signRequestBody(String body) {
        return EncryptUtils.encryptMD5ToString(body == null ? "" : body).toLowerCase();
    }
}
