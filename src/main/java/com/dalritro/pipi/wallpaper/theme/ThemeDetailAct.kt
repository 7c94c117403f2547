/*
 * Opens a theme by the id in the intent, loads it through ThemePresenter, and builds the header
 * and wallpaper-picker views once execThemeListData receives the feed. Picking a wallpaper updates
 * the header and makes it the one that preview and apply use. The set button opens either a VIP
 * prompt or ThemeSetDialog. When that dialog calls back with 100, the picked picture is set as the
 * system wallpaper on a worker thread, and the dialog's button is then updated on the main thread.
 * ShortcutsManager is registered for the activity's lifetime and released in onDestroy together
 * with the header and picker views.
 */
package com.dalritro.pipi.wallpaper.theme

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.runOnCachedThread
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.theme.guide.ThemeDetailsHintDialog
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.v.ThemeBgView
import com.dalritro.pipi.wallpaper.theme.v.ThemeDetailHeaderView
import unnamed.ActivityHelper
import unnamed.AppUserManager
import unnamed.BitmapTarget
import unnamed.DialogFactory
import unnamed.ImageLoader
import unnamed.ImageTransition
import unnamed.StringDecoder
import unnamed.ThemePresenter
import unnamed.ThemeTracker
import unnamed.ThemeView
import unnamed.ValueCallback

/**
 * 主题详情：轮播预览、壁纸选择，设置（壁纸、图标、小部件）、下载和预览
 */
class ThemeDetailAct : BaseActivity(), ThemeView {

    companion object {
        @JvmField
        val themeIdKey = StringDecoder.decode("")

        /**
         * Key under which openWithTheme passes the loaded bean to the download and preview
         * screens.
         */
        @JvmField
        val themeBeanKey = "themeBean"

        private val fromSplashKey = StringDecoder.decode("")

        fun start(
            context: Context,
            themeId: String?,
            isFromSplash: Boolean = false,
            pageTag: PageTag = PageTag.UNKNOWN
        ) {
            val intent = Intent(context, ThemeDetailAct::class.java).apply {
                putExtra(themeIdKey, themeId)
                putExtra(fromSplashKey, isFromSplash)
                ActivityHelper.putPageTag(this, pageTag)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Created on first use, with this activity attached as the view that receives the results.
     */
    private val presenter by lazy { ThemePresenter().attachView(this) }
    private var themeId: String? = ""
    private var themeBean: ThemeBean? = null
    private var headerView: ThemeDetailHeaderView? = null
    private var bgView: ThemeBgView? = null
    /**
     * Kept so the result of applying a wallpaper can update the dialog that asked for it.
     */
    private var setDialog: ThemeSetDialog? = null

    /** 当前选中的壁纸，默认主题的第一张 */
    private var selectedWallpaper: ThemeWallpaperBean? = null

    override fun getLayoutId(): Int = R.layout.activity_theme_detail

    /**
     * A missing extra leaves themeId null, and loadData then requests an empty id.
     */
    override fun readIntentExtras() {
        themeId = intent.getStringExtra(themeIdKey)
    }

    override fun initView() {
        // 设置图标时逐个创建快捷方式，结果由广播回来
        ShortcutsManager.register(this)
    }

    override fun initListener() {
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<View>(R.id.tvSetTheme).setOnClickListener { showSetDialog() }
        // Download and preview do nothing until the theme has loaded, because openWithTheme needs
        // themeBean.
        findViewById<View>(R.id.tvDownload).setOnClickListener { openWithTheme(ThemeDownloadAct::class.java) }
        findViewById<View>(R.id.imgPreview).setOnClickListener {
            openWithTheme(ThemePreViewAct::class.java) {
                putExtra(ThemePreViewAct.EXTRA_WALLPAPER, selectedWallpaper)
            }
        }
    }

    override fun loadData() {
        presenter.loadTheme(themeId ?: "")
    }

    /**
     * Only the first bean of the feed is used; an empty feed leaves the screen without the header
     * and picker.
     */
    override fun execThemeListData(themeFeed: ArrayList<ThemeBean>) {
        val bean = themeFeed.firstOrNull() ?: return
        themeBean = bean
        findViewById<TextView>(R.id.tvTitle).text = bean.themeTitle
        val rootView = findViewById<View>(R.id.rootView)
        // The header and picker are built here and not in initView, because their constructors
        // need the loaded bean.
        headerView = ThemeDetailHeaderView(this, rootView, bean)
        bgView = ThemeBgView(this, rootView, bean, object : ValueCallback<ThemeWallpaperBean> {
            override fun call(data: ThemeWallpaperBean) {
                selectWallpaper(data)
            }
        })
        // Preselects the theme's first wallpaper of any type; if it is not a picture (wpType 1),
        // applying does nothing until one is picked.
        bean.wps?.firstOrNull()?.let { selectWallpaper(it) }
        // The hint dialog can lead straight into the set flow when its callback gets true.
        if (ThemeTracker.shouldShowDetailsHint()) {
            DialogFactory.Builder(this).asCustom(ThemeDetailsHintDialog(this) { goSet ->
                if (goSet) showSetDialog()
            }).show()
        }
    }

    private fun selectWallpaper(bean: ThemeWallpaperBean) {
        selectedWallpaper = bean
        headerView?.showWallpaper(bean)
    }

    /**
     * The extras block runs after the bean is put, so callers can add screen-specific extras such
     * as the chosen wallpaper.
     */
    private fun openWithTheme(target: Class<*>, extras: Intent.() -> Unit = {}) {
        val bean = themeBean ?: return
        startActivity(Intent(this, target).apply {
            putExtra(themeBeanKey, bean)
            extras()
        })
    }

    /** VIP 主题需要 VIP，否则引导开通 */
    private fun showSetDialog() {
        val bean = themeBean ?: return
        // Any nonzero vipFeatures counts as VIP-only; e.g. a value of 2 without any VIP opens the
        // upgrade dialog and stops there.
        if (bean.vipFeatures != 0 && !AppUserManager.hasAnyVip()) {
            DialogFactory.Builder(this).isDestroyOnDismiss(true)
                .asCustom(OpenVip4ThemeDialog(this, bean)).show()
            return
        }
        val dialog = ThemeSetDialog(this, bean, object : ValueCallback<Int> {
            override fun call(t: Int) {
                // Only the value 100 from the dialog triggers applyWallpaper; any other value is
                // ignored.
                if (t == 100) applyWallpaper()
            }
        })
        setDialog = dialog
        DialogFactory.Builder(this).isDestroyOnDismiss(true).asCustom(dialog).show()
    }

    /** 把选中的图片壁纸设为系统壁纸 */
    private fun applyWallpaper() {
        val wallpaper = selectedWallpaper ?: return
        // Only picture wallpapers (wpType 1) are set; other types return without feedback.
        if (wallpaper.wpType != 1) return
        val request = ImageLoader.with(this).asBitmap()
        // Custom wallpapers hold a uri string that is parsed into a Uri; the others are loaded
        // from the plain url string.
        val builder = if (wallpaper.isCustom) request.load(Uri.parse(wallpaper.wpUrl)) else request.load(wallpaper.wpUrl)
        builder.into(object : BitmapTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                // setBitmap runs on a cached worker thread, and the dialog update goes back to the
                // main thread because views change only there.
                runOnCachedThread {
                    try {
                        WallpaperManager.getInstance(this@ThemeDetailAct).setBitmap(resource)
                        runOnMainThread { setDialog?.updateWallpaperButton(true) }
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Releases the header and picker and unregisters from ShortcutsManager, pairing the register
     * in initView, before super.onDestroy runs.
     */
    override fun onDestroy() {
        headerView?.release2()
        bgView?.onRelease()
        ShortcutsManager.unregister(this)
        super.onDestroy()
    }
}
