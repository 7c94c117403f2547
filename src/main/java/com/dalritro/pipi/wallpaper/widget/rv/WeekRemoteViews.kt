package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import unnamed.BitmapTarget
import unnamed.ImageLoader
import unnamed.ImageTransition
import unnamed.StringDecoder
import unnamed.TimeWidgetRepository

/**
 * Remote-views builder for the week widget.
 */
class WeekRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {
    override fun getLayoutResId(): Int = R.layout.layout_rv_week_widget

    override fun createRemoteViews(): RemoteViews = RemoteViews(context.packageName, getLayoutResId())

    override fun bindViews() = Unit

    override fun shouldShowTitle(): Boolean = true

    override fun getMinWidth(): Int = 4

    override fun getMinHeight(): Int = 0

    override fun getRowSpan(): Int = 2

    override fun applyExtras() {
        val info = TimeWidgetRepository.getCurrentInfo()
        if (info != null) {
            setTextIfNotEmpty(R.id.tvWeekDay, info.week)
            setTextIfNotEmpty(R.id.tvWeekDayEn, info.ymd)
            setTextIfNotEmpty(com.sunny.qtbz.R.id.tvDes, info.copywritingContent)
        }
        loadCopywritingImage(info, { bitmap ->
            remoteViews.setImageViewBitmap(com.sunny.qtbz.R.id.imgCover, bitmap)
        }, {
            remoteViews.setImageViewResource(com.sunny.qtbz.R.id.imgCover, R.mipmap.img_default_week_widget)
        })
        remoteViews.setOnClickPendingIntent(
            com.sunny.qtbz.R.id.rootView,
            PendingIntent.getActivity(
                context,
                widgetBean.appWidgetId + 4000,
                MyAppWidgetHelper.createIntent(context).apply {
                    putExtra(StringDecoder.decode(""), true)
                    putExtra(StringDecoder.decode(""), PageTag.DAY_RECOMMEND.id)
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        pushUpdate()
    }

    private fun setTextIfNotEmpty(viewId: Int, text: String?) {
        if (!TextUtils.isEmpty(text)) remoteViews.setTextViewText(viewId, text)
    }

    private fun loadCopywritingImage(
        info: TimeWidgetsInfo?,
        onBitmap: (Bitmap) -> Unit,
        onDone: () -> Unit
    ) {
        if (info == null) {
            onDone()
            pushUpdate()
            return
        }
        val copywritingImage = info.copywritingImage
        if (!TextUtils.isEmpty(copywritingImage)) {
            ImageLoader.with(MainApplication.getAppInstance()!!)
                .asBitmap()
                .load(copywritingImage)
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
