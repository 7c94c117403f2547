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
    val prefCountOne: Int =
        AndroidApi.getSpUtils().getInt(StringUtils2.decrypt(""), 0)
    val prefCountTwo: Int =
        AndroidApi.getSpUtils().getInt(StringUtils2.decrypt(""), 0)

    /**
     * 壁纸文件上传
     */
    private val presenter = WallpaperUploader(wallpaperKind, makeType, this)

    /**
     * 制作壁纸的参数类
     */
    var wallpaperParameters: MakeWallpaperParameters? = null


    /**
     * 制作壁纸的种类
     */
    abstract val wallpaperKind: Int

    /**
     * 动态文件名的前缀
     */
    abstract val fileNamePrefix: String

    /**
     * 获取制作类型
     */
    abstract val makeType: String

    /**
     * 最大文件大小
     */
    abstract val maxFileSize: Long

    /**
     * 埋点参数，页面名称
     */
    abstract val pageName: String

    /**
     * 埋点参数，页面id
     */
    abstract val pageId: String

    /**
     * event 事件名称
     */
    abstract val eventName: String

    /**
     * 加载UI壁纸
     */
    @Throws(IOException::class)
    abstract fun loadWallpaper()

    /**
     * 判断是否限制设置壁纸次数
     */
    private fun isRestrictedType(): Boolean {
        return wallpaperKind == 1 || wallpaperKind == 3 || wallpaperKind == 4
    }

    override fun onStart() {
        super.onStart()
        SensorsTracker.track2(
            StringUtils2.decrypt(""), SensorsTracker.buildEvent(
                StringUtils2.decrypt(""),
                pageId,
                null,
                StringUtils2.decrypt(""),
                null,
                null,
                0,
                null,
                pageName,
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

            if (isRestrictedType()) {
                if (prefCountOne >= 50) {
                    // 达到最大次数
                    ToastUtils.showShort(StringUtils2.decrypt(""))
                    return@setOnClickListener
                }
            }

            if (wallpaperKind == 0) {
                if (prefCountTwo >= 50) {
                    // 达到最大次数
                    ToastUtils.showShort(StringUtils2.decrypt(""))
                    return@setOnClickListener
                }
            }

            SensorsTracker.track2(
                StringUtils2.decrypt(""), SensorsTracker.buildEvent(
                    StringUtils2.decrypt(""),
                    pageId,
                    StringUtils2.decrypt(""),
                    StringUtils2.decrypt(""),
                    null,
                    null,
                    0,
                    null,
                    pageName,
                    null,
                    null,
                    0,
                    null
                )
            )

            val fileSize = wallpaperParameters?.size!!
            if (fileSize > maxFileSize) {
                Toast.makeText(this, StringUtils2.decrypt(""), Toast.LENGTH_SHORT).show()
            } else {
                startSetWallpaper()
            }
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            SensorsTracker.track2(
                StringUtils2.decrypt(""), SensorsTracker.buildEvent(
                    StringUtils2.decrypt(""),
                    pageId,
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
            finish()
        }
    }

    @Throws(IOException::class)
    override fun onSuccess() {
        SensorsTracker.track2(
            StringUtils2.decrypt(""), SensorsTracker.buildEvent(
                StringUtils2.decrypt(""),
                pageId,
                StringUtils2.decrypt(""),
                StringUtils2.decrypt(""),
                null,
                null,
                0,
                null,
                pageName,
                null,
                null,
                0,
                null
            )
        )
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        loadWallpaper()
    }

    override fun initData() {
        StsCredentialManager.init(applicationContext)
        wallpaperParameters = intent.getSerializableExtra(StringUtils2.decrypt("")) as? MakeWallpaperParameters
    }

    override fun onFailure() {
        runOnUiThread {
            findViewById<View>(R.id.loadingView).visibility = View.GONE
            Toast.makeText(this, StringUtils2.decrypt(""), Toast.LENGTH_SHORT)
                .show()
        }
    }

    open fun startSetWallpaper() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        val filename = fileNamePrefix + wallpaperParameters?.name
        val presignUrl = StsCredentialManager.presignUrl(makeType, this, filename)
        presenter.uploadFile(presignUrl, wallpaperParameters)
    }
}
