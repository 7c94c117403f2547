/*
 * Turns a JSON push payload into a custom notification and routes the user when it is tapped.
 * onMessage parses the payload and sets the text, then chains asynchronous steps: setRemoteViewBg
 * applies a colour or loads a background image, its callback loads the first copy image, and only
 * that image's load calls showNotification. The tap intent carries the raw payload to
 * MyLauncherActivity, where isPushIntent detects it and handlePushIntent parses it again and
 * starts the page chosen by targetPage. requestCode is state shared by all notifications.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AppHelper2
import unnamed.BitmapTarget
import unnamed.CustomMessageHandler
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.ImageTransition
import unnamed.PageIntentFactory
import unnamed.RoundedCornerTransform
import unnamed.SensorsTracker
import unnamed.StringDecoder

object PushNotificationCustomManager {

    /**
     * JvmField exposes this flag key as a static field for Java callers.
     */
    @JvmField
    val IS_PUSH_EXTRA: String = StringDecoder.decode("")

    private val CHANNEL_ID = StringDecoder.decode("")

    /**
     * Reset, then incremented, before each PendingIntent, so codes run from 2 to 10001 and wrap:
     * at 10001 it becomes 1, then 2.
     */
    private var requestCode = 1

    private fun setContentPendingIntent(builder: NotificationCompat.Builder, extra: String) {

        val intent = Intent().apply {
            putExtra(IS_PUSH_EXTRA, true)
            putExtra(StringDecoder.decode(""), extra);
        }

        intent.setClass(
            AppHelper2.context,
            MyLauncherActivity::class.java
        )

        if (requestCode > 10000) {
            requestCode = 1
        }
        requestCode++

        val pendingIntent = PendingIntent.getActivity(
            AppHelper2.context,
            requestCode,
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        builder.setContentIntent(pendingIntent)
    }

    /**
     * onLoaded is called only from onResourceReady, after the 20dp rounded bitmap is set on
     * viewId, so a load that never completes never triggers it.
     */
    private fun loadImageIntoView(viewId: Int, url: String, views: RemoteViews, onLoaded: () -> Unit) {
        ImageLoader.with(MainApplication.getAppInstance()).asBitmap()
            .load(url).apply(
                ImageOptions.transform(
                    RoundedCornerTransform(SizeUtils.dp2px(20f))
                )
            )
            .into(object : BitmapTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: ImageTransition<in Bitmap>?
                ) {
                    views.setImageViewBitmap(viewId, resource);
                    onLoaded()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * The views serve as both normal and expanded content. The fixed id 101 means a new push
     * replaces a notification still on screen, and a tracking event follows each post.
     */
    private fun showNotification(views: RemoteViews, extra: String) {
        val notificationManager =
            AppHelper2.application.getSystemService(StringDecoder.decode(""))
                    as NotificationManager

        val builder =
            NotificationCompat.Builder(AppHelper2.application)

        builder.setSmallIcon(R.mipmap.icon)

        // 设置通知在点击后自动删除
        builder.setAutoCancel(true)
        // 优先级
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setCategory(StringDecoder.decode(""))
        // 设置通知的可见性,VISIBILITY_PUBLIC：完全可见，VISIBILITY_PRIVATE：部分可见（显示通知图标，隐藏内容），VISIBILITY_SECRET：完全不可见。
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // 这里则是设置震动,需要震动权限
        builder.setDefaults(Notification.DEFAULT_VIBRATE)

        builder.setCategory(StringDecoder.decode(""))

        // Channels are required from API 26. Creating an existing channel id again does not
        // duplicate it, so this runs for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val channelName = StringDecoder.decode("");
            val notificationChannel =
                NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH)

            notificationManager.createNotificationChannel(notificationChannel)
            builder.setChannelId(CHANNEL_ID);
        }

        builder.setContent(views)

        builder.setCustomBigContentView(views)
        setContentPendingIntent(builder, extra)
        notificationManager.notify(101, builder.build())

        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    /**
     * A colour wins over an image. The colour path calls call at once, and the image path calls it
     * only after the bitmap loads. If both fields are empty, call never runs.
     */
    private fun setRemoteViewBg(
        bean: NotificationCustomBean,
        views: RemoteViews,
        call: () -> Unit
    ) {
        if (!TextUtils.isEmpty(bean.backgroundColor)) {
            // Color.parseColor throws IllegalArgumentException for an unrecognised string such as
            // "12ab34".
            views.setInt(
                R.id.pusRooView,
                StringDecoder.decode(""), Color.parseColor(bean.backgroundColor)
            )
            call()
        } else if (!TextUtils.isEmpty(bean.backgroundImage)) {
            loadImageIntoView(
                R.id.layoutBackground, bean.backgroundImage, views,
                onLoaded = {
                    call()
                }
            )
        }
    }

    fun isPushIntent(intent: Intent): Boolean {
        return intent.getBooleanExtra(IS_PUSH_EXTRA, false)
    }

    /**
     * Parses the payload that setContentPendingIntent stored and starts the page for targetPage_2,
     * adding the bean's extra string only when it is non-empty.
     */
    fun handlePushIntent(activity: Activity, intent: Intent) {

        val extra = intent.getStringExtra(StringDecoder.decode(""))

        // If parsing fails, bean is null, so the user goes to MAIN with no extra.
        val bean = try {
            GsonUtils.fromJson<NotificationCustomBean>(extra, NotificationCustomBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        var pageTag = bean?.targetPage_2 ?: PageTag.MAIN
        var args = bean?.extra ?: ""
        if (pageTag == PageTag.MAIN && MainActivity.initialized) {
            CustomMessageHandler.reset()
        }

        val intent = PageIntentFactory.createIntent(activity, pageTag.id).apply {
            putExtra(IS_PUSH_EXTRA, true)
            putExtra(StringDecoder.decode(""), true)
            // The assignment replaces any flags that PageIntentFactory set, rather than adding to
            // them.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (!TextUtils.isEmpty(args)) {
                putExtra(StringDecoder.decode(""), args)
            }
        }

        activity.startActivity(intent)

    }

    /**
     * No notification is posted when imageArrList is empty, or when both the background colour and
     * the image are empty.
     */
    @SuppressLint("RemoteViewLayout")
    fun onMessage(context: Context, data: String) {

        val notificationCustomBean =
            GsonUtils.fromJson<NotificationCustomBean>(data, NotificationCustomBean::class.java)
        val remoteViews = RemoteViews(context.packageName, R.layout.custom_push_layout_1)

        remoteViews.setTextViewText(R.id.copywritingContent, notificationCustomBean.copywritingContent)

        // 背景设置完成后再加载文案图片，图片加载完成后展示通知
        setRemoteViewBg(
            notificationCustomBean, remoteViews,
            call = {
                if (notificationCustomBean.imageArrList.size > 0) {
                    // Only the first URL is used. The raw data string, not the bean, becomes the
                    // tap payload.
                    loadImageIntoView(
                        R.id.copywritingImage, notificationCustomBean.imageArrList.get(0), remoteViews,
                        onLoaded = {
                            showNotification(remoteViews, data)
                        }
                    )
                }
            }
        )
    }
}
