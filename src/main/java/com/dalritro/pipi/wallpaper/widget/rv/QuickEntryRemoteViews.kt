package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.AppQuickEntryWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.BitmapTarget
import unnamed.DailyRecommendationStore
import unnamed.ImageLoader
import unnamed.ImageTransition
import unnamed.StringDecoder
import unnamed.WallpaperItem

/**
 * Remote-views builder for the quick-entry widget.
 */
class QuickEntryRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {
    override fun getLayoutResId(): Int = R.layout.layout_rv_quick_entry_widget

    override fun createRemoteViews(): RemoteViews = RemoteViews(context.packageName, getLayoutResId())

    override fun bindViews() = Unit

    override fun shouldShowTitle(): Boolean = true

    override fun getMinWidth(): Int = 4

    override fun getMinHeight(): Int = BaseRemoteViews.getCellSize() / 2

    override fun getRowSpan(): Int = 2

    override fun applyExtras() {
        // Each click target gets its own request code, in a block of ten per widget id.
        remoteViews.setOnClickPendingIntent(
            R.id.llSubject,
            PendingIntent.getBroadcast(
                context,
                widgetBean.appWidgetId * 10 + 1000,
                Intent(StringDecoder.decode("")).apply {
                    `package` = context.packageName
                    setClass(context, AppQuickEntryWidget::class.java)
                    putExtra(StringDecoder.decode(""), AppQuickEntryWidget.EventType.CLICK_SUBJECT.getCode())
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.llHistory,
            PendingIntent.getBroadcast(
                context,
                widgetBean.appWidgetId * 10 + 1001,
                Intent(StringDecoder.decode("")).apply {
                    `package` = context.packageName
                    setClass(context, AppQuickEntryWidget::class.java)
                    putExtra(StringDecoder.decode(""), AppQuickEntryWidget.EventType.CLICK_RECORDING.getCode())
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.llSearch,
            PendingIntent.getBroadcast(
                context,
                widgetBean.appWidgetId * 10 + 1002,
                Intent(StringDecoder.decode("")).apply {
                    `package` = context.packageName
                    setClass(context, AppQuickEntryWidget::class.java)
                    putExtra(StringDecoder.decode(""), AppQuickEntryWidget.EventType.CLICK_SEARCH.getCode())
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.llCol,
            PendingIntent.getBroadcast(
                context,
                widgetBean.appWidgetId * 10 + 1003,
                Intent(StringDecoder.decode("")).apply {
                    `package` = context.packageName
                    setClass(context, AppQuickEntryWidget::class.java)
                    putExtra(StringDecoder.decode(""), AppQuickEntryWidget.EventType.CLICK_COLLECTION.getCode())
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        remoteViews.setOnClickPendingIntent(
            com.sunny.qtbz.R.id.tvChange,
            PendingIntent.getBroadcast(
                context,
                widgetBean.appWidgetId * 10 + 1004,
                Intent(StringDecoder.decode("")).apply {
                    `package` = context.packageName
                    setClass(context, AppQuickEntryWidget::class.java)
                    putExtra(StringDecoder.decode(""), AppQuickEntryWidget.EventType.CLICK_CHANGE.getCode())
                    putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.imgLinearLayout,
            PendingIntent.getBroadcast(
                context,
                widgetBean.appWidgetId * 10 + 1005,
                Intent(StringDecoder.decode("")).apply {
                    `package` = context.packageName
                    setClass(context, AppQuickEntryWidget::class.java)
                    putExtra(StringDecoder.decode(""), AppQuickEntryWidget.EventType.CLICK_IMG_LAYOUT.getCode())
                    putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        val unreadCount = DailyRecommendationStore.getUnreadCount()
        if (unreadCount > 0) remoteViews.setTextViewText(com.sunny.qtbz.R.id.tvContent, "$unreadCount${StringDecoder.decode("")}")

        val list = DailyRecommendationStore.getRecommendations()
        loadListImage(list, 0, { bitmap ->
            remoteViews.setImageViewBitmap(R.id.imgWallpaper1, bitmap)
        }, {
            remoteViews.setImageViewResource(
                R.id.imgWallpaper1,
                R.mipmap.img_default_quick_entry_widget_1
            )
        })
        loadListImage(list, 1, { bitmap ->
            remoteViews.setImageViewBitmap(R.id.imgWallpaper2, bitmap)
        }, {
            remoteViews.setImageViewResource(
                R.id.imgWallpaper2,
                R.mipmap.img_default_quick_entry_widget_2
            )
        })
        pushUpdate()
    }

    private fun loadListImage(
        list: ArrayList<WallpaperItem>,
        index: Int,
        onBitmap: (Bitmap) -> Unit,
        onDone: () -> Unit
    ) {
        if (index >= list.size) {
            onDone()
            pushUpdate()
            return
        }
        val imgUrl = list[index].imgUrl
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.with(MainApplication.getAppInstance()!!)
                .asBitmap()
                .load(imgUrl)
                .into(object : BitmapTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onDone()
                        pushUpdate()
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: ImageTransition<in Bitmap>?
                    ) {
                        onBitmap(resource)
                        pushUpdate()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            onDone()
            pushUpdate()
        }
    }
}
