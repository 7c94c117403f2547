/*
 * Stand-in for JPush's JPushInterface (the JPush SDK is not served here). Written from the app's caller
 * unnamed/FullScreenAdController, which clears the launcher badge with setBadgeNumber(context, 0).
 * There is no push service here, so it does nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void setBadgeNumber(Context context, int number) {
        // No push service and no launcher badge here: nothing to do.
    }
}
