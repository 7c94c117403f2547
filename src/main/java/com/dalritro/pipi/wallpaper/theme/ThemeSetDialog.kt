/*
 * A bottom popup offering four actions for one ThemeBean: close, set wallpaper, set icon and set
 * widget. onCreate runs the setup hooks in a fixed order, and bindListeners reaches its views
 * through findCachedView, which fills viewCache until onDestroy clears it. Results go back through
 * customCallBack: 100 when set-wallpaper is tapped and 0 on dismissal. The icon and widget actions
 * open a ThemeSetIconAndWidgetDialog, and each click and each show records an event carrying the
 * theme id.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import unnamed.DialogFactory
import unnamed.ExecutableDialog
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

class ThemeSetDialog(
    var mContext: AppCompatActivity,
    var themeBean: ThemeBean,
    var customCallBack: ValueCallback<Int>
) : BaseBottomPopupView(mContext), ExecutableDialog {

    /**
     * Maps a view id to its looked-up view. It is filled lazily by findCachedView and emptied in
     * onDestroy.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    private fun onCloseClick(dialog: ThemeSetDialog, view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                dialog.themeBean.id.toString()
            )
        )
        dialog.dismiss()
    }

    private fun onSetWallpaperClick(dialog: ThemeSetDialog, view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                dialog.themeBean.id.toString()
            )
        )
        // Sends 100 to the caller but leaves this dialog open, unlike the close handler.
        dialog.customCallBack.call(100)
    }

    private fun onSetIconClick(dialog: ThemeSetDialog, view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                dialog.themeBean.id.toString()
            )
        )
        // Opens a second dialog without dismissing this one; no third constructor argument is
        // passed here, unlike the widget handler, which passes 1.
        DialogFactory.Builder(dialog.mContext).isDestroyOnDismiss(true)
            .asCustom(ThemeSetIconAndWidgetDialog(dialog.mContext, dialog.themeBean)).show()
    }

    private fun onSetWidgetClick(dialog: ThemeSetDialog, view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                dialog.themeBean.id.toString()
            )
        )
        DialogFactory.Builder(dialog.mContext).isDestroyOnDismiss(true)
            .asCustom(ThemeSetIconAndWidgetDialog(dialog.mContext, dialog.themeBean, 1)).show()
    }

    /**
     * The casts are non-null, so the layout must contain all four ids; a null from findCachedView
     * would make the cast throw.
     */
    public override fun bindListeners() {
        (findCachedView(R.id.close) as ImageView).setOnClickListener { view -> onCloseClick(this, view) }
        (findCachedView(R.id.tvSetWallpaper) as TextView).setOnClickListener { view -> onSetWallpaperClick(this, view) }
        (findCachedView(R.id.tvSetIcon) as TextView).setOnClickListener { view -> onSetIconClick(this, view) }
        (findCachedView(R.id.tvSetWidget) as TextView).setOnClickListener { view -> onSetWidgetClick(this, view) }
    }

    public override fun onCreate() {
        // The base onCreate runs first, then the hooks follow in this order; initData and
        // onDataReady are empty here, so only the listener binding does work.
        super.onCreate()
        initData()
        onDataReady()
        bindListeners()
        onHideAnim()
    }

    public override fun onShow() {
        super.onShow()
        // This event is built with three decoded values plus the id, one fewer than the click
        // events.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                this.themeBean.id.toString()
            )
        )
    }

    fun updateWallpaperButton(z: Boolean) {
        // Only true changes the button; false leaves it unchanged, so this method cannot re-enable
        // it.
        if (z) {
            val view = findCachedView(R.id.tvSetWallpaper) as TextView?
            if (view != null) {
                // This must run after bindListeners, because setOnClickListener makes a view
                // clickable again.
                view.isClickable = false
                view.text = StringDecoder.decode("")
                view.setBackgroundResource(R.drawable.bg_f4f5f6_c35)
                view.setTextColor(Color.parseColor(StringDecoder.decode("")))
            }
        }
    }

    public override fun onDismiss() {
        super.onDismiss()
        // Sends 0 to the caller on every dismissal, whichever path led to it.
        this.customCallBack.call(0)
    }

    public override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set
    }

    public override fun onHideAnim() {
    }

    public override fun initData() {
    }

    // Looks the view up once and keeps it for later calls
    public override fun findCachedView(id: Int): View? {
        val map = this.viewCache
        var view: View? = map[id]
        // For example, the first call for R.id.close misses the map, calls findViewById and stores
        // the result, so a second call returns the stored view. A null result is not stored, so a
        // missing id is searched again on every call.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                map[id] = view
            }
        }
        return view
    }

    public override fun onDestroy() {
        // After this clears the cache, a later findCachedView call looks each view up again.
        this.viewCache.clear()
    }

    public override fun onDataReady() {
    }
}
