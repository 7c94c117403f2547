package unnamed

import android.content.Context
import java.io.File

/** Where the widgets keep their files: folders inside the app's own files folder. */
object StoragePaths {
    /** A file of the app-icon folder (the quick-start widgets save each app's icon there). */
    fun buildFilePath(context: Context, fileName: String): String =
        File(File(context.filesDir, StringDecoder.decode("")), fileName).path

    /** Where a super widget's wallpaper is downloaded to. */
    fun buildDirPath(context: Context, widgetCode: String): String =
        File(File(context.filesDir, StringDecoder.decode("")), widgetCode).path
}
