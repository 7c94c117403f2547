/*
 * Stand-in for JPush's JPushMessageReceiver (the JPush SDK is not served here, and its push service
 * cannot run on a JVM). Written from the app's subclass
 * com.dalritro.pipi.wallpaper.push.WallpaperJPushReceiver: a BroadcastReceiver whose callbacks the app
 * overrides. Nothing here delivers pushes, so onReceive does nothing and the callbacks are never called
 * by this stand-in; their defaults do nothing.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // No push service here: no broadcast is turned into a callback.
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
