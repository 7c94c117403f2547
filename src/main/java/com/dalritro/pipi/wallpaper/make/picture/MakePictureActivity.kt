/*
 * Builds a preview for a still-image wallpaper and sets the wallpaper from the chosen file.
 * initView loads the bitmap at the path in wallpaperParameters and draws a blurred square
 * backdrop. It then combines the backdrop with the original image in ivDetail. The remaining
 * overrides give MakeBaseActivity this screen's constants, such as the 10 MiB size cap and
 * wallpaper kind 1.
 */
package com.dalritro.pipi.wallpaper.make.picture

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import kotlinx.android.synthetic.main.activity_make_picture.ivDetail
import unnamed.AndroidApi
import unnamed.StringDecoder

/**
 * 图片壁纸制作
 */
class MakePictureActivity : MakeBaseActivity() {

    override fun initView() {
        super.initView()
        val bitmap = AndroidApi.getBitmap(wallpaperParameters?.path)
        if (bitmap != null) {
            // The square side is the longer edge; for example, a 1080x1920 image gives 1920, so
            // the backdrop becomes 1920x1920.
            var size = if (bitmap.width > bitmap.height) bitmap.width else bitmap.height
            var target = AndroidApi.blurBitmap(this,AndroidApi.scaleBitmap(bitmap, size, size), 20)
            // The blurred square is passed first and the unscaled original second.
            ivDetail.setImageBitmap(AndroidApi.mergeBitmap(target, bitmap))
        }
    }

    override fun loadWallpaper() {
        WallPaperModuleHelper.setWallpaperFromFile(this, wallpaperParameters?.path)
    }

    override fun getFileNamePrefix(): String {
        return StringDecoder.decode("")
    }

    override fun getMaxFileSize(): Long {
        // 1024 * 1024 * 10 = 10,485,760 bytes.
        return 1024L * 1024 * 10 // 10M
    }

    override fun getEventName(): String {
        return StringDecoder.decode("")
    }

    override fun getPageId(): String {
        return StringDecoder.decode("")
    }

    override fun getPageName(): String {
        return StringDecoder.decode("")
    }

    override fun getMakeType(): String {
        return StringDecoder.decode("")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_picture
    }

    override fun getWallpaperKind(): Int {
        // The video screen returns 0 for this value.
        return 1
    }
}
