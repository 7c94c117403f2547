/*
 * Base screen for making a wallpaper; subclasses supply the kind, the size limit, tracking ids and
 * how to load the result. On launch, readIntentExtras reads MakeWallpaperParameters from the
 * intent, and initData refreshes STS credentials before calling the saveWallpaper hook. A tap on
 * the set button checks the per-kind counters against a cap of 50 and then the file size. It then
 * calls startSetWallpaper, which shows the loading view, presigns a URL for prefix + name and
 * uploads through WallpaperUploader. Because this activity is the upload listener, the result
 * arrives in onSuccess, which hides loading and calls loadWallpaper, or in onFailure, which hides
 * loading and shows a toast. Tracking events are sent on start, on both button taps and on
 * success.
 */
package com.dalritro.pipi.wallpaper.make

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView

import java.io.IOException

import unnamed.AndroidApi
import unnamed.SensorsTracker
import unnamed.StringUtils2
import unnamed.StsCredentialManager
import unnamed.UploadListener
import unnamed.WallpaperUploader

/**
 * @description 制作壁纸基类页面
 */
abstract class MakeBaseActivity : BaseActivity(), UploadListener {
    /**
     * Read from shared preferences once, when the activity is created, and never updated here; it
     * caps kinds 1, 3 and 4.
     */
    val prefCountOne: Int =
        AndroidApi.getSpUtils().getInt(StringUtils2.decrypt(""), 0)
    /**
     * Same read-once counter, checked only for kind 0.
     */
    val prefCountTwo: Int =
        AndroidApi.getSpUtils().getInt(StringUtils2.decrypt(""), 0)

    /**
     * 壁纸文件上传
     */
    private val presenter = WallpaperUploader(getWallpaperKind(), getMakeType(), this)

    /**
     * 制作壁纸的参数类
     */
    var wallpaperParameters: MakeWallpaperParameters? = null


    /**
     * 制作壁纸的种类
     */
    abstract fun getWallpaperKind(): Int

    /**
     * 动态文件名的前缀
     */
    open fun getFileNamePrefix(): String = StringUtils2.decrypt("")

    /**
     * 获取制作类型
     */
    open fun getMakeType(): String = StringUtils2.decrypt("")

    /**
     * 最大文件大小
     */
    abstract fun getMaxFileSize(): Long

    /**
     * 埋点参数，页面名称
     */
    abstract fun getPageName(): String

    /**
     * 埋点参数，页面id
     */
    abstract fun getPageId(): String

    /**
     * event 事件名称
     */
    abstract fun getEventName(): String

    /**
     * 加载UI壁纸
     */
    @Throws(IOException::class)
    abstract fun loadWallpaper()

    /**
     * 判断是否限制设置壁纸次数
     */
    private fun isRestrictedType(): Boolean {
        // Kinds 1, 3 and 4 share prefCountOne, and kind 0 uses prefCountTwo; any other kind, such
        // as 2, has no cap.
        return getWallpaperKind() == 1 || getWallpaperKind() == 3 || getWallpaperKind() == 4
    }

    override fun onStart() {
        super.onStart()
        // Sent on every onStart, so returning to the screen tracks it again.
        SensorsTracker.track2(
            StringUtils2.decrypt(""), SensorsTracker.buildEvent(
                StringUtils2.decrypt(""),
                getPageId(),
                null,
                StringUtils2.decrypt(""),
                null,
                null,
                0,
                null,
                getPageName(),
                null,
                null,
                0,
                null
            )
        )
    }

    override fun initView() {
        findViewById<View>(R.id.loadingView).findViewById<TextView>(R.id.loadingName).text =
            StringUtils2.decrypt("")

        findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener {

            // For example, kind 3 with prefCountOne = 50 shows the toast and returns before any
            // tracking or upload.
            if (isRestrictedType()) {
                if (prefCountOne >= 50) {
                    // 达到最大次数
                    ToastUtils.showShort(StringUtils2.decrypt(""))
                    return@setOnClickListener
                }
            }

            if (getWallpaperKind() == 0) {
                if (prefCountTwo >= 50) {
                    // 达到最大次数
                    ToastUtils.showShort(StringUtils2.decrypt(""))
                    return@setOnClickListener
                }
            }

            // A tap is tracked only after it passes the count caps.
            SensorsTracker.track2(
                StringUtils2.decrypt(""), SensorsTracker.buildEvent(
                    StringUtils2.decrypt(""),
                    getPageId(),
                    StringUtils2.decrypt(""),
                    StringUtils2.decrypt(""),
                    null,
                    null,
                    0,
                    null,
                    getPageName(),
                    null,
                    null,
                    0,
                    null
                )
            )

            // A file larger than the subclass limit only shows a toast; otherwise the upload
            // starts.
            val fileSize = wallpaperParameters?.size!!
            if (fileSize > getMaxFileSize()) {
                Toast.makeText(this, StringUtils2.decrypt(""), Toast.LENGTH_SHORT).show()
            } else {
                startSetWallpaper()
            }
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            SensorsTracker.track2(
                StringUtils2.decrypt(""), SensorsTracker.buildEvent(
                    StringUtils2.decrypt(""),
                    getPageId(),
                    StringUtils2.decrypt(""),
                    StringUtils2.decrypt(""),
                    null,
                    null,
                    0,
                    null,
                    null,
                    null,
                    null,
                    0,
                    null
                )
            )
            // The close tap is tracked before the screen finishes.
            finish()
        }
    }

    /**
     * Declares IOException because loadWallpaper, which it calls, may throw it.
     */
    @Throws(IOException::class)
    override fun onSuccess() {
        SensorsTracker.track2(
            StringUtils2.decrypt(""), SensorsTracker.buildEvent(
                StringUtils2.decrypt(""),
                getPageId(),
                StringUtils2.decrypt(""),
                StringUtils2.decrypt(""),
                null,
                null,
                0,
                null,
                getPageName(),
                null,
                null,
                0,
                null
            )
        )
        // Hides the loading view before the subclass loads the finished wallpaper.
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        loadWallpaper()
    }

    override fun readIntentExtras() {
        // The safe cast leaves the field null if the extra is missing or has another type.
        wallpaperParameters = intent.getSerializableExtra(StringUtils2.decrypt("")) as? MakeWallpaperParameters
    }

    override fun initData() {
        // Credentials are refreshed before saveWallpaper runs and before any later presign call.
        StsCredentialManager.refreshCredentials(applicationContext)
        saveWallpaper()
    }

    /**
     * 保存制作素材后请求制作数据
     */
    open fun saveWallpaper() {}

    override fun onFailure() {
        // Posts the view and toast work to the main thread, whatever thread reports the failure.
        runOnUiThread {
            findViewById<View>(R.id.loadingView).visibility = View.GONE
            Toast.makeText(this, StringUtils2.decrypt(""), Toast.LENGTH_SHORT)
                .show()
        }
    }

    open fun startSetWallpaper() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        val filename = getFileNamePrefix() + wallpaperParameters?.name
        // The presigned URL depends on the make type and the prefixed file name.
        val presignUrl = StsCredentialManager.presignUrl(getMakeType(), this, filename)
        // The upload result returns through the onSuccess or onFailure callbacks of this activity.
        presenter.uploadFile(presignUrl, wallpaperParameters)
    }
}
