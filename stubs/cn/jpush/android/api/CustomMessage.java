/*
 * Stand-in for JPush's CustomMessage (the JPush SDK is not served here). Written from the app's caller
 * WallpaperJPushReceiver.onMessage, which only logs it (toString) and hands it to CustomMessageHandler.
 * No push arrives here, so no instance is ever made by this stand-in.
 */
package cn.jpush.android.api;

public class CustomMessage {
}
