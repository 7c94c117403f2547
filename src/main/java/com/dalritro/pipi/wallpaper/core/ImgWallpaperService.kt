/*
 * Runs a live wallpaper that draws one stored picture scaled to fill the screen. applyWallpaper
 * stores a WallPaperBean as JSON in SPUtils. If this service is already the active wallpaper, it
 * pings the service with startService, and onStartCommand asks the engine to redraw. Otherwise it
 * opens a system activity for result with this service's ComponentName. The engine reads the bean
 * back, turns its path or URI into a file, scales the image and draws it when the surface is
 * created and on each redraw.
 */
package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.view.SurfaceHolder
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import unnamed.FullScreenAdController
import unnamed.IntValue
import unnamed.StringDecoder
import java.io.File

/**
 * 图片壁纸服务
 */
class ImgWallpaperService : WallpaperService() {

    companion object {
        //设置动态壁纸的请求码
        const val REQUEST_CODE = 100

        /**
         * 保存变更Bean对象
         */
        fun applyWallpaper(activity: Activity, bean: WallPaperBean) {
            //保存数据
            saveBean(bean)
            // Whether this service is already the live wallpaper decides between redrawing in
            // place and opening the system screen.
            if (isWallpaperActive(activity)) {
                //已是当前壁纸,通知服务重绘
                startWallpaperService(activity)
            } else {
                //未设置,跳转系统设置
                val intent = Intent(StringDecoder.decode(""))
                intent.putExtra(
                    StringDecoder.decode(""),
                    ComponentName(activity.application, ImgWallpaperService::class.java)
                )
                FullScreenAdController.enableSkipAd()
                // The result arrives in the caller's onActivityResult with REQUEST_CODE 100.
                activity.startActivityForResult(intent, REQUEST_CODE)
            }
        }

        /**
         * 以编程的方式启动现有服务以更改其状态
         */
        private fun startWallpaperService(context: Context) {
            // The extra's key and value must match those that onStartCommand compares, or no
            // redraw happens.
            context.startService(
                Intent(context, ImgWallpaperService::class.java).apply {
                    putExtra(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
            )
        }

        /**
         * 通过WallpaperManager判断当前壁纸是否为本服务
         * 1.调用系统的WallpaperManager提供的静态方法 getInstance()
         * 2.判断壁纸是否被选中 !=null && serviceName=Service && packageName当前包名
         */
        fun isWallpaperActive(context: Context?): Boolean {
            val wallpaperManager = WallpaperManager.getInstance(context)
            // WallpaperManager returns null wallpaperInfo when the current wallpaper is not a live
            // one, so this counts as inactive.
            val wallpaperInfo = wallpaperManager?.wallpaperInfo ?: return false
            val isActive = context?.let {
                // Class name and package are compared case-insensitively; a null context yields
                // false.
                ImgWallpaperService::class.java.name.equals(wallpaperInfo.serviceName, true) &&
                        it.packageName.equals(wallpaperInfo.packageName, true)
            } ?: false
            return isActive
        }

        /**
         * SP的getString()->fromJson()
         */
        private fun readSavedBean(): WallPaperBean? {
            // Any exception while parsing yields null, handled the same as having no saved bean.
            return try {
                GsonUtils.fromJson(
                    SPUtils.getInstance().getString(StringDecoder.decode("")),
                    WallPaperBean::class.java
                )
            } catch (e: Exception) {
                null
            }
        }

        /**
         * 将WallPaperBean->JsonString
         */
        private fun saveBean(bean: WallPaperBean) {
            // A single key holds the bean, so each call replaces the previous picture.
            val json = GsonUtils.toJson(bean)
            SPUtils.getInstance().put(StringDecoder.decode(""), json)
        }
    }

    //壁纸引擎
    private var engine: WallpaperEngine? = null

    override fun onCreateEngine(): Engine {
        // Only the most recently created engine is kept, so onStartCommand redraws that one alone.
        return WallpaperEngine().also { engine = it }
    }

    //收到重绘请求时刷新壁纸
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or one sent before any engine exists, is ignored.
        if (intent != null && engine != null && TextUtils.equals(intent.getStringExtra(StringDecoder.decode("")), StringDecoder.decode(""))) {
            engine?.redrawWallpaper()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 图片动态壁纸引擎
     */
    inner class WallpaperEngine : Engine() {

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            if (holder == null) return
            // With no bean or no readable file, the surface is left undrawn.
            val bitmap = loadScaledWallpaper() ?: return
            //锁定画布
            val canvas = holder.lockCanvas()
            //开始绘制
            canvas.drawBitmap(bitmap, 0f, 0f, Paint())
            //解锁画布
            holder.unlockCanvasAndPost(canvas)
        }

        /**
         * 图片伸缩中居中
         */
        private fun loadScaledWallpaper(): Bitmap? {
            return try {
                val wallPaperBean = readSavedBean() ?: return null
                // A missing localPathBean gives type 0 and an empty path, whose file does not
                // exist, so the method returns null.
                val type = wallPaperBean.localPathBean?.type ?: 0
                val path = wallPaperBean.localPathBean?.path ?: ""
                //获取文件
                val file = when (type) {
                    0 -> File(path)
                    // For type 1 the stored path is a URI string; any other type maps to File(""),
                    // which fails the exists check.
                    1 -> UriUtils.uri2File(Uri.parse(path))
                    else -> File("")
                }
                // If decodeFile returns null, the width read below throws and the catch returns
                // null.
                if (!file.exists()) return null
                //文件->Bitmap
                val bitmap = BitmapFactory.decodeFile(file.path)
                //bitmap的尺寸
                val imageWidth = bitmap.width
                val imageHeight = bitmap.height
                //手机屏幕的尺寸
                val screenWidth = ScreenUtils.getScreenWidth()
                val screenHeight = ScreenUtils.getScreenHeight()
                //计算放大倍数
                val scalePX: Float
                val translateX: Float
                // Uses the larger ratio so the image covers the screen. For a 1080x2340 screen and
                // a 1000x1000 image the ratios are 1.08 and 2.34, so scale is 2.34, scaled width
                // 2340, translateX (1080-2340)/2 = -630, and the image is centred horizontally. A
                // 500x2000 image gives 2.16 against 1.17, so it is scaled 2.16 and pinned at the
                // top, and its overflow is cropped at the bottom.
                if (screenWidth / imageWidth.toFloat() > screenHeight / imageHeight.toFloat()) {
                    scalePX = screenWidth / imageWidth.toFloat()
                    translateX = 0f
                } else {
                    scalePX = screenHeight / imageHeight.toFloat()
                    translateX = (screenWidth - scalePX * imageWidth.toFloat()) / 2
                }
                // The result is exactly screen-sized, so the callers draw it at (0,0) without
                // further scaling.
                Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888).also {
                    Canvas(it).drawBitmap(bitmap,
                    Matrix().apply {
                        postScale(scalePX, scalePX)//缩放
                        postTranslate(translateX, 0f)//平移
                    }, Paint(Paint.FILTER_BITMAP_FLAG)
                ) }
            } catch (e: Exception) {
                null
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        //加载壁纸
        fun redrawWallpaper() {
            // Before a surface exists there is nothing to draw on, so the call just returns.
            if (surfaceHolder == null) return
            val bitmap = loadScaledWallpaper() ?: return
            //锁定画布
            val canvas = surfaceHolder.lockCanvas()
            //开始绘制
            canvas.drawBitmap(bitmap, 0f, 0f, Paint())
            //解锁画布
            surfaceHolder.unlockCanvasAndPost(canvas)
            //在此处刷新数据
            EventBus.getDefault().post(IntValue())
        }
    }

}
