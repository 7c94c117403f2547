/*
 * Stand-in for JPush's CmdMessage (the JPush SDK is not served here). Written from the app's caller
 * WallpaperJPushReceiver.onCommandResult, which reads the public int field cmd.
 */
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
}
