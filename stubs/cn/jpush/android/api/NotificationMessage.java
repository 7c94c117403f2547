/*
 * Stand-in for JPush's NotificationMessage (the JPush SDK is not served here). Written from the app's
 * caller WallpaperJPushReceiver, which only names the type in its notification callbacks.
 */
package cn.jpush.android.api;

public class NotificationMessage {
}
