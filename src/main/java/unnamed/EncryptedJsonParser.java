/*
 * Decrypts a JSON response whose top-level values are encrypted strings. parseStringListMap turns
 * each entry into a list of up to four fields: it reads each key's value, runs it through
 * decryptString and then parseFourStrings, and stores the list under the same key. uploadParams
 * does the same decryption but replaces each value with the decrypted JSON object and logs the
 * whole object through AdLogger. It does this only while SdkCore reports config enabled. Parse
 * failures are printed instead of thrown and give empty or partly built results.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedJsonParser {
    /**
     * Decoded once at class load and shared by every decryptString call.
     */
    private final static String decryptKey = StringDecoder.decode("");

    /**
     * Delegates to ConvertR.decryptByPrivate with the class key and does no empty check itself, so
     * callers skip empty values before calling.
     */
    public static String decryptString(String encryptedData) {
        long start = System.currentTimeMillis();
        String result = ConvertR.decryptByPrivate(encryptedData, decryptKey);
        long cost = System.currentTimeMillis() - start;
        // The elapsed milliseconds are printed only when they exceed this fixed threshold, a
        // pattern repeated on every exit path below.
        if (cost > 1725343979927L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns either four strings in fixed order or, if jsonString is not a valid JSON object, an
     * empty list, because the constructor throws before any add.
     */
    private static List<String> parseFourStrings(String jsonString) {
        long start = System.currentTimeMillis();
        List<String> resultList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The "" fallback keeps a missing field from shifting the later positions, so index 3
            // is always the fourth field.
            String value1 = jsonObject.optString(StringDecoder.decode(""), "");
            String value2 = jsonObject.optString(StringDecoder.decode(""), "");
            String value3 = jsonObject.optString(StringDecoder.decode(""), "");
            String value4 = jsonObject.optString(StringDecoder.decode(""), "");

            resultList.add(value1);
            resultList.add(value2);
            resultList.add(value3);
            resultList.add(value4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1725343979927L) {
            System.out.println(cost + "");
        }
        return resultList;
    }

    public static Map<String, List<String>> parseStringListMap(String responseString) {
        long start = System.currentTimeMillis();
        Map<String, List<String>> resultMap = new HashMap<>();
        // A null or empty response gives an empty map without attempting to parse.
        if (TextUtils.isEmpty(responseString)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343979927L) {
                System.out.println(cost + "");
            }
            return resultMap;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseString);

            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String instl = keys.next();

                String adConfig = jsonObject.optString(instl);
                List<String> adConfigList = new ArrayList<>();
                // Every key gets an entry: an empty value or an empty decryption result maps to an
                // empty list, e.g. {"a":""} gives {a=[]}.
                if (!TextUtils.isEmpty(adConfig)) {
                    adConfig = decryptString(adConfig);
                    if (!TextUtils.isEmpty(adConfig)) {
                        // If the decrypted text is not JSON, parseFourStrings yields an empty
                        // list, so the key still maps to [].
                        List<String> configList = parseFourStrings(adConfig);
                        adConfigList.addAll(configList);
                    }
                }
                resultMap.put(instl, adConfigList);
            }

        } catch (JSONException e) {
            // A malformed top-level response lands here, returning the map built so far, which is
            // empty when the constructor itself failed.
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1725343979927L) {
            System.out.println(cost + "");
        }
        return resultMap;
    }

    /**
     * 解密参数，并记录日志
     */
    public static void uploadParams(String params) {

        long start = System.currentTimeMillis();
        // Nothing is decrypted or logged when config is disabled.
        if (!SdkCore.isConfigEnabled()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343979927L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (TextUtils.isEmpty(params)) {
            // An empty payload is logged as an error and processing stops.
            AdLogger.logError(null, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343979927L) {
                System.out.println(cost + "");
            }
            return;
        }

        JSONObject result;
        try {
            result = new JSONObject(params);

            Iterator<String> keys = result.keys();
            // put on an existing key only replaces its value, so the key set being iterated is not
            // changed.
            while (keys.hasNext()) {
                String key = keys.next();
                String encryptAdConfig = result.optString(key);
                if (!TextUtils.isEmpty(encryptAdConfig)) {
                    encryptAdConfig = decryptString(encryptAdConfig);

                    // Each decrypted value must itself be a JSON object; one that is not throws
                    // and abandons the whole loop.
                    result.put(key, new JSONObject(encryptAdConfig));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Replaces the half-decrypted object so the log shows {} rather than a mix of
            // decrypted and encrypted values.
            result = new JSONObject();
        }

        String showParams = result.toString();

        AdLogger.logInfo(null, StringDecoder.decode("") + showParams);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1725343979927L) {
            System.out.println(cost + "");
        }
    }
}
