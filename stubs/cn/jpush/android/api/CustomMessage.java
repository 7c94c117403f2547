/*
 * Stand-in for JPush's CustomMessage (the JPush SDK is not served here). Written from the app's caller
 * WallpaperJPushReceiver.onMessage, which logs it (toString) and hands it to CustomMessageHandler; that one
 * reads the public field message (the custom message's content, as in the SDK).
 * No push arrives here, so no instance is ever made by this stand-in.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
