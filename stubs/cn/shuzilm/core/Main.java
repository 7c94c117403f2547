/*
 * Stand-in for the Shuzilm device-ID SDK's Main (the SDK is not served here; the real one is a native
 * device-fingerprint library). Written from the app's callers unnamed/DeviceIdManager and
 * unnamed/OaidInitializer. There is no device id to be had here: init and setConfig keep nothing, and
 * every query answers its Listener at once, on the calling thread, with an empty id "" (the callers treat
 * an empty id as "no id" and fall back).
 */
package cn.shuzilm.core;

import android.content.Context;

public class Main {

    private Main() {
    }

    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
    }

    public static String getQueryID(Context context, String channel, String message, int type, Listener listener) {
        answer(listener);
        return "";
    }

    public static void getDeviceLabel(int type, Listener listener) {
        answer(listener);
    }

    public static void getHMSOpenAnmsID(Context context, Listener listener) {
        answer(listener);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        answer(listener);
    }

    private static void answer(Listener listener) {
        if (listener != null) {
            listener.handler("");
        }
    }
}
