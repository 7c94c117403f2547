/*
 * Builds one ongoing, max-priority notification with custom RemoteViews holding four wallpaper
 * previews, a sound toggle and a background. Taps and a timer are sent as broadcasts to
 * OperateNotificationBroadcast. Construction builds the notification, fills the views and arms a
 * 30-minute exact alarm but posts nothing; showNotification or notify=true posts it. setWallpapers
 * replaces the list and rewinds the cursor, and updatePreview then rebuilds the views and loads
 * the next four items in a ring. Images load asynchronously and are written into whichever
 * RemoteViews is current when they arrive.
 */
package unnamed

import android.app.AlarmManager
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
import com.blankj.utilcode.util.RomUtils
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.notification.operate.OperateNotificationBroadcast
import com.dalritro.pipi.wallpaper.notification.operate.PendingIntentEnum

class WallpaperNotification(val context: Context) {
    /**
     * The same id is used to register the channel and to set it on the builder in
     * showNotification, so the two always match.
     */
    private val channelId = StringDecoder.decode("")
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Replaced on every updateRemoteViews, so bitmaps set on the old instance are lost and must be
     * loaded again.
     */
    private var remoteViews: RemoteViews? = null
    private val wallpapers = arrayListOf<WallpaperItem>()
    /**
     * Index of the next item nextWallpaper returns; it may equal the list size and is wrapped to 0
     * on the next read.
     */
    private var currentIndex = 0
    /**
     * An empty value means unset; backgroundColor takes precedence over backgroundUrl when both
     * are set.
     */
    private var backgroundUrl = ""
    private var backgroundColor = ""


    private fun createSwitchPreviewIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecoder.decode("")
        intent.putExtra(StringDecoder.decode(""), PendingIntentEnum.SwitchPreview.id)
        intent.setClass(AppHelper2.context, OperateNotificationBroadcast::class.java)

        // Each action uses its own request code (98 to 101) because PendingIntent matching ignores
        // extras; FLAG_UPDATE_CURRENT replaces the extras of an existing match.
        return PendingIntent.getBroadcast(
            AppHelper2.context, 101,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createLayoutBackgroundIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecoder.decode("")
        intent.putExtra(StringDecoder.decode(""), PendingIntentEnum.LayoutBackground.id)
        intent.setClass(AppHelper2.context, OperateNotificationBroadcast::class.java)

        return PendingIntent.getBroadcast(
            AppHelper2.context, 98,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Runs after the property initializers above, so the list, index and background fields already
     * exist when buildNotification reads them.
     */
    init {
        buildNotification()
    }

    /**
     * Starts each time from a fresh layout and reapplies the sound icon, preview tap target and
     * background. Preview images are not restored here, which is why updatePreview loads them
     * again after this call.
     */
    private fun updateRemoteViews() {
        remoteViews = RemoteViews(context.packageName, R.layout.layout_operate_notification)

        // The builder must point at the new instance, otherwise a posted notification would still
        // show the old views.
        notificationBuilder?.setContent(remoteViews)

        if (RomUtils.isVivo()) {
            notificationBuilder?.setCustomBigContentView(remoteViews)
        }

        // The sound icon shows as on unless WallPaperModuleHelper reports a first start.
        updateSoundIcon(
            !(WallPaperModuleHelper
                .isFirstStart()))

        remoteViews?.setOnClickPendingIntent(R.id.switchPreview, createSwitchPreviewIntent())

        // Only one background source is applied: the color if non-empty, else the image URL. With
        // both empty the layout keeps its default.
        if (!TextUtils.isEmpty(backgroundColor)) {
            remoteViews?.setInt(
                R.id.layoutBackground,
                StringDecoder.decode(""),
                Color.parseColor(backgroundColor)
            )
        } else if (!TextUtils.isEmpty(backgroundUrl)) {
            loadWallpaperImage(R.id.layoutBackground, backgroundUrl)
        }
    }

    private fun buildNotification() {
        remoteViews = RemoteViews(context.packageName, R.layout.layout_operate_notification)


        // No channel is given here; showNotification sets one on API 26 and later before building.
        notificationBuilder = NotificationCompat.Builder(context)

        notificationBuilder?.setSmallIcon(R.mipmap.qamz)

        notificationBuilder?.setAutoCancel(false)

        notificationBuilder?.priority = NotificationCompat.PRIORITY_MAX

        notificationBuilder?.setCategory(StringDecoder.decode(""))

        notificationBuilder?.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        notificationBuilder?.setDefaults(NotificationCompat.DEFAULT_VIBRATE)

        // This second setCategory call overrides the one above, so only this value is kept.
        notificationBuilder?.setCategory(StringDecoder.decode(""))

        notificationBuilder?.setOngoing(true)

        // A tap on the notification body fires the LayoutBackground broadcast.
        notificationBuilder?.setContentIntent(createLayoutBackgroundIntent())

        updateRemoteViews()

        // Arming the alarm here makes it first fire 30 minutes after construction.
        scheduleAlarm()

        Tag.logDefault(StringDecoder.decode(""))
    }

    /**
     * With notify true, each finished image posts the notification again, so one updatePreview can
     * post up to four times.
     */
    private fun loadWallpaperImage(viewId: Int, url: String, notify: Boolean = false) {
        Tag.logDefault(StringDecoder.decode(""))

        ImageLoader.with(context)
            .asBitmap()
            .load(url)
            .into(object : BitmapTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: ImageTransition<in Bitmap?>?
                ) {

                    Tag.logDefault(StringDecoder.decode(""))

                    remoteViews?.setImageViewBitmap(viewId, resource)
                    if (notify) {
                        showNotification()
                    }
                }

                // The views are left untouched when a load is cleared, so the last bitmap stays
                // shown.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Returns items in a ring; with 3 items and currentIndex 2, successive calls return items 2,
     * 0, 1, 2, and the index goes 3, then is reset to 0 before being read.
     */
    private fun nextWallpaper(): WallpaperItem? {
        if (isWallpapersEmpty())
            return null

        if (currentIndex >= wallpapers.size) {
            currentIndex = 0
        }
        return wallpapers[currentIndex++]
    }

    private fun createTimeSwitchIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecoder.decode("")
        intent.putExtra(
            StringDecoder.decode(""),
            PendingIntentEnum.TimeSwitchPreview.id
        )
        intent.setClass(AppHelper2.context, OperateNotificationBroadcast::class.java)

        return PendingIntent.getBroadcast(
            AppHelper2.context, 99,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createSoundIntent(soundOn: Boolean): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecoder.decode("")
        intent.putExtra(StringDecoder.decode(""), PendingIntentEnum.Sound.id)
        // The soundOn value the icon was set up with travels with the broadcast.
        intent.putExtra(StringDecoder.decode(""), soundOn)
        intent.setClass(AppHelper2.context, OperateNotificationBroadcast::class.java)

        return PendingIntent.getBroadcast(
            AppHelper2.context, 100,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Copies the items into the own list and rewinds the cursor; nothing is redrawn or posted
     * until updatePreview runs.
     */
    fun setWallpapers(
        list: java.util.ArrayList<WallpaperItem>,
        backgroundUrl: String,
        backgroundColor: String
    ) {
        this.backgroundUrl = backgroundUrl
        this.backgroundColor = backgroundColor
        this.wallpapers.clear()
        this.wallpapers.addAll(list)
        currentIndex = 0
    }

    /**
     * Returns before touching the views when the list is empty. Otherwise the four slots take four
     * consecutive ring items, so with items A and B they show A, B, A, B and the next call starts
     * again at A.
     */
    fun updatePreview(notify: Boolean = false) {
        if (this.wallpapers.isEmpty()) {
            return
        }
        Tag.logDefault(StringDecoder.decode(""))

        updateRemoteViews()

        loadWallpaperImage(R.id.wallpapersPreview1, nextWallpaper()?.imgUrl ?: "", notify)

        loadWallpaperImage(R.id.wallpapersPreview2, nextWallpaper()?.imgUrl ?: "", notify)

        loadWallpaperImage(R.id.wallpapersPreview3, nextWallpaper()?.imgUrl ?: "", notify)

        loadWallpaperImage(R.id.wallpapersPreview4, nextWallpaper()?.imgUrl ?: "", notify)
    }

    /**
     * Changes only the current remoteViews; without notify the new icon appears the next time the
     * notification is posted.
     */
    fun updateSoundIcon(soundOn: Boolean, notify: Boolean = false) {
        if (soundOn) {
            remoteViews?.setImageViewResource(R.id.wallpaperSoundIcon, R.mipmap.ouks)
        } else {
            remoteViews?.setImageViewResource(R.id.wallpaperSoundIcon, R.mipmap.ou1x)
        }
        remoteViews?.setOnClickPendingIntent(R.id.wallpaperSound, createSoundIntent(soundOn))
        if (notify) {
            showNotification()
        }
    }

    fun isWallpapersEmpty(): Boolean {
        return wallpapers.isEmpty()
    }

    fun scheduleAlarm() {
        // schedule alarm
        val duration: Long = 30 * 60 * 1000L
        val triggerAtTime = System.currentTimeMillis() + duration
        val alarmManager =
            AppHelper2.application.getSystemService(StringDecoder.decode("")) as AlarmManager
        val pendingIntent = createTimeSwitchIntent()
        // Cancelling the same PendingIntent first means repeated calls leave a single pending
        // alarm, 1,800,000 ms from now.
        alarmManager.cancel(pendingIntent)
        when {
            // API 23 and later use an exact alarm that may fire while idle; API 19 to 22 use
            // setExact; older versions use set through the indexed-assignment operator.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerAtTime,
                pendingIntent
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                triggerAtTime,
                pendingIntent
            )
            else -> alarmManager[AlarmManager.RTC_WAKEUP, triggerAtTime] = pendingIntent
        }
    }

    fun showNotification() {
        // create the notification
        val notificationManager =
            context.getSystemService(StringDecoder.decode("")) as NotificationManager
        // The channel is created again on every call; for an existing id Android only updates its
        // name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //注册通知渠道
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    StringDecoder.decode(""),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
            notificationBuilder?.setChannelId(channelId)
        }
        // The fixed id 201 makes each call replace the same notification instead of adding
        // another.
        notificationManager.notify(
            201,
            notificationBuilder?.build()
        )

        Tag.logDefault(StringDecoder.decode(""))

    }
}
