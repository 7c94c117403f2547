/*
 * Shows a full-screen guide that invites the user to set multiple wallpapers. Tapping the image
 * runs setWallpaperCallback and then dismisses the popup, while tapping elsewhere only dismisses
 * it. Each display stores a "shown" flag through SPUtils and sends a tracking event. Callers can
 * read that flag with isShown to decide whether to show the guide again. show() builds the popup
 * through DialogFactory.Builder and displays it.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.DialogFactory
import unnamed.SensorsTracker
import unnamed.StringDecoder

class GuideSetMultiWallpaperDialog(

    var mContext: Context,
    /** 设置壁纸回调 */
    var setWallpaperCallback: () -> Unit

) : BaseFullScreenPopupView(mContext) {


    override fun onCreate() {
        super.onCreate()

        contentView.setOnClickListener {
            dismiss()
        }

        contentView.findViewById<ImageView>(R.id.ivSetMultiWallpaper).setOnClickListener {
            // The callback gets no close state, so the caller only learns about the image tap.
            setWallpaperCallback.invoke()
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // The flag is written when the popup is displayed, not when the user acts, so a background
        // dismissal still counts as shown.
        markShown()

        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
    }


    override fun getImplLayoutId() = R.layout.guide_set_multi_wallpaper


    //<editor-fold ordering = "执行顺序" desc = "viewCache" defaultstate = "真">
    val viewCache = mutableMapOf<Int, View>()
    override fun onDestroy() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        // A missing id returns null without being cached. Views that are found stay cached until
        // onDestroy.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }
    //</editor-fold>

    //<editor-fold ordering = "执行顺序" desc = "伴生对象" defaultstate = "真">
    companion object {

        private val TAG = StringDecoder.decode("")

        fun isShown(): Boolean {
            // The flag reads false until markShown has written true under the same preference key.
            return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        }

        fun show(context: Context, callback: () -> Unit) {
            // This does not check isShown, so the caller is responsible for deciding whether to
            // show the guide.
            DialogFactory.Builder(context).asCustom(GuideSetMultiWallpaperDialog(context, callback)).show()
        }

        fun markShown() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }

    //</editor-fold>
}
