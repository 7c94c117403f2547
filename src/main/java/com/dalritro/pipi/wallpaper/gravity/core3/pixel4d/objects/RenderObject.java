/*
 * Carries per-theme rendering settings and supports Java serialization. The fields are filled
 * either from a JSONObject or from built-in defaults. The JSON constructor reads each field with
 * an org.json opt call, so a missing key yields false, 0 or an empty string instead of an
 * exception. The two other constructors only set a default three-entry gyro array, and the String
 * one also stores its argument in ex. toString joins most fields into one string.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class RenderObject implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible field additions. Changing
     * it makes earlier serialized data fail to deserialize.
     */
    public static final long serialVersionUID = 3741669080426329793L;

    public String themeName = StringDecoder.decode("");
    public String themeDesc = StringDecoder.decode("");
    public String getFrom;
    public boolean allowZoomAnimation = true;
    // left null by the JSON constructor when no gyro array is present
    public float[] gyro;
    public String ex = null;
    public int mVersion;
    public boolean mb;
    public boolean fm;
    public int depth;
    public boolean original;

    public RenderObject(JSONObject jsonObject) {
        this.original = jsonObject.optBoolean(StringDecoder.decode(""));
        // optBoolean returns false for an absent key, which replaces the field initializer's true.
        this.allowZoomAnimation = jsonObject.optBoolean(StringDecoder.decode(""));
        this.depth = jsonObject.optInt(StringDecoder.decode(""));
        this.ex = jsonObject.optString(StringDecoder.decode(""));
        this.fm = jsonObject.optBoolean(StringDecoder.decode(""));
        this.getFrom = jsonObject.optString(StringDecoder.decode(""));
        JSONArray gyroArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (gyroArray != null) {
            this.gyro = new float[gyroArray.length()];
            for (int i = 0; i < gyroArray.length(); i++) {
                // optDouble yields NaN for a missing or non-numeric element, and the cast keeps it
                // as a float NaN.
                this.gyro[i] = (float) gyroArray.optDouble(i);
            }
        }
        this.mVersion = jsonObject.optInt(StringDecoder.decode(""));
        this.mb = jsonObject.optBoolean(StringDecoder.decode(""));
        this.themeDesc = jsonObject.optString(StringDecoder.decode(""));
        this.themeName = jsonObject.optString(StringDecoder.decode(""));
    }

    public RenderObject() {
        // The same three default values are set by the String constructor.
        this.gyro = new float[]{0.4f, 0.2f, 0.05f};
    }


    /**
     * Leaves out depth and original. Arrays.toString prints null when the JSON constructor left
     * gyro unset.
     */
    public String toString() {
        return StringDecoder.decode("") + this.themeName + '\'' + StringDecoder.decode("") +
                this.themeDesc + '\'' + StringDecoder.decode("") +
                this.getFrom + '\'' + StringDecoder.decode("") +
                this.allowZoomAnimation + StringDecoder.decode("") +
                Arrays.toString(this.gyro) + StringDecoder.decode("") +
                this.ex + '\'' + StringDecoder.decode("") +
                this.mVersion + StringDecoder.decode("") +
                this.mb + StringDecoder.decode("") +
                this.fm + '}';
    }

    public RenderObject(String str) {
        this.gyro = new float[]{0.4f, 0.2f, 0.05f};
        this.ex = str;
    }
}
