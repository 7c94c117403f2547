/*
 * Thin helpers over utilcode's storage, image and file calls, plus a bitmap merge that centres one
 * image on another.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SPUtils
import java.io.File

/**
 * 本地存储、图片与文件的常用操作
 */
object AndroidApi {

    fun getSpUtils(): SPUtils = SPUtils.getInstance()

    fun getBitmap(path: String?): Bitmap? = path?.let { ImageUtils.getBitmap(it) }

    /** 按屏幕大小读取图片 */
    fun 图片转换(context: Context, path: String?): Bitmap? {
        if (path == null) return null
        val metrics = context.resources.displayMetrics
        // Asks `ImageUtils` for a bitmap bounded by the screen's pixel width and height, so a
        // large file is not decoded at full size; a null path returns null.
        return ImageUtils.getBitmap(path, metrics.widthPixels, metrics.heightPixels)
    }

    fun 保存图片到文件夹(bitmap: Bitmap, dir: String, fileName: String): Boolean =
        ImageUtils.save(bitmap, File(dir, fileName), Bitmap.CompressFormat.PNG)

    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap = ImageUtils.scale(bitmap, width, height)

    fun blurBitmap(context: Context, bitmap: Bitmap, radius: Int): Bitmap = ImageUtils.stackBlur(bitmap, radius)

    /** 前景图居中画在背景图上 */
    fun mergeBitmap(background: Bitmap, foreground: Bitmap): Bitmap {
        // Works on a mutable `ARGB_8888` copy, so the background passed in stays unchanged and the
        // `Canvas` can draw on the copy.
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        // The offsets are half the size difference: a 100x100 foreground on a 300x200 background
        // lands at (100, 50). A larger foreground gets negative offsets and is clipped at the
        // edges.
        Canvas(result).drawBitmap(
            foreground,
            (result.width - foreground.width) / 2f,
            (result.height - foreground.height) / 2f,
            null
        )
        return result
    }

    /**
     * A null source returns false without touching the file system.
     */
    fun copyFile(source: String?, target: String): Boolean = source != null && FileUtils.copy(source, target)
}
