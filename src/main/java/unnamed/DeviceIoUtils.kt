/*
 * Loads a bitmap from a local file path, and saves a bitmap as a full-quality PNG into a folder,
 * creating the folder first if needed.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/** 本地图片文件的读写 */
object DeviceIoUtils {
    fun loadBitmap(context: Context, path: String?): Bitmap? {
        // A null, empty or nonexistent path gives null without any decode attempt.
        if (path.isNullOrEmpty() || !File(path).exists()) return null
        return BitmapFactory.decodeFile(path)
    }

    fun saveBitmap(bitmap: Bitmap, dir: String, fileName: String): Boolean = try {
        val folder = File(dir)
        if (!folder.exists()) folder.mkdirs()
        // The result is compress's own answer; any exception raised in the block gives false.
        FileOutputStream(File(folder, fileName)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } catch (e: Exception) {
        false
    }
}
