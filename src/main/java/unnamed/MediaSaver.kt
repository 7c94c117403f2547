/*
 * Copies image and video files into Android's shared media collections through MediaStore. Entry
 * points reuse a local file or download one with FileDownloader to a local path, then open a
 * FileInputStream on it and hand it to a private writer on the ThreadUtils IO pool. Each writer
 * inserts a MediaStore row, storing a directory name on Android Q and later and a full path before
 * it, then copies the stream into the returned URI and reports through DownloadCallback. save
 * copies straight from its downloaded file and reports through a MediaSaveCallback on the UI
 * thread.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * 媒体保存管理类，负责将媒体文件保存到系统媒体库（图片和视频）
 */
object MediaSaver {

    /**
     * Hooks for the wallpaper flows; onComplete is called on the IO pool thread that wrote the
     * file, and onProgress is called only by saveToMediaStore's download.
     */
    interface DownloadCallback {
        fun onProgress(progress: Int, max: Int)
        fun onComplete()
        fun onError()
    }

    /**
     * Returns the tail of input from the first occurrence of a decoded delimiter, delimiter
     * included; for a 12-character input whose delimiter sits at index 5, the result is its last 7
     * characters. A null input or a missing delimiter (indexOf gives -1, so substring throws) is
     * caught and yields an empty string.
     */
    private fun substringAfterDelimiter(input: String?): String {
        var result = ""
        try {
            // 找到第一个分隔符的索引位置
            result = input!!.substring(
                input.indexOf(StringDecoder.decode(""))
            )
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Creates a video row for filename and returns its content URI, or null when the resolver
     * refuses the insert; the bytes are written by the caller afterwards.
     */
    private fun insertVideoUri(context: Context, filename: String): Uri? {
        var values = ContentValues()
        values.put(StringDecoder.decode(""), filename)
        values.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // From Android Q only the Movies directory name is stored; earlier versions store the full
        // path built below, e.g. filename x becomes the external storage root followed by
        // /Movies/x.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decode(""), Environment.DIRECTORY_MOVIES)
        }else{
            var filepath = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_MOVIES + File.separator + filename
            values.put(StringDecoder.decode(""), filepath)
        }
        return context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) }

    /**
     * Copies inputStream into a new image row in 1 KB chunks and reports onComplete once both
     * streams are closed. When context or inputStream is null, filename is empty or the insert
     * returns null, it returns without calling either callback method; any exception while copying
     * reports onError and is logged.
     */
    private fun writeImageStream(context: Context?,
                                 inputStream: InputStream?, filename: String,
                                 errorListener2: DownloadCallback) {
        if(context!=null && inputStream != null && !TextUtils.isEmpty(filename)){
            var uri = insertImageUri(context,filename)?:return
            try{
                val outputStream = context.contentResolver.openOutputStream(uri)
                val buffer = ByteArray(1024)
                do{
                    val n = inputStream.read(buffer)
                    // read returns -1 at end of stream, so only real byte counts are written and
                    // the loop stops on the first -1.
                    if (n != -1) {
                        outputStream!!.write(buffer, 0, n)
                        outputStream.flush()
                    }
                }while (n != -1)
                inputStream.close()
                outputStream!!.close()
                errorListener2.onComplete()
            }catch (e: Exception){
                errorListener2.onError()
                Log.d(StringDecoder.decode(""),e.localizedMessage?:"")
            }
        }
    }

    /**
     * Same copy loop as writeImageStream, but the target row comes from insertVideoUri, so the
     * bytes land in the video collection.
     */
    private fun writeVideoStream(context: Context?,
                                 inputStream: InputStream?,
                                 filename: String,
                                 errorListener2: DownloadCallback) {
        if(context!=null && inputStream != null && !TextUtils.isEmpty(filename)){
            var uri = insertVideoUri(context,filename)?:return
            try{
                val outputStream = context.contentResolver.openOutputStream(uri)
                val buffer = ByteArray(1024)
                do{
                    val n = inputStream.read(buffer)
                    if (n != -1) {
                        outputStream!!.write(buffer, 0, n)
                        outputStream.flush()
                    }
                }while (n != -1)
                inputStream.close()
                outputStream!!.close()
                errorListener2.onComplete()
            }catch (e: Exception){
                errorListener2.onError()
                Log.d(StringDecoder.decode(""),e.localizedMessage?:"")
            }
        }
    }

    /**
     * Image counterpart of insertVideoUri: stores filename, then the Pictures directory on Android
     * Q and later or the full external-storage path before it, and returns the new URI or null;
     * unlike the video row it sets no second decoded value.
     */
    private fun insertImageUri(context: Context, filename: String): Uri? {
        var values = ContentValues()
        values.put(StringDecoder.decode(""), filename)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decode(""), Environment.DIRECTORY_PICTURES)
        }else{
            var filepath = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + filename
            values.put(StringDecoder.decode(""), filepath)
        }
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) }

    /**
     * Moves the blocking copy off the caller's thread; the caller gets no result back, only the
     * DownloadCallback calls that writeImageStream makes on the IO pool thread.
     */
    private fun saveImageAsync(context: Context?,
                                 inputStream: InputStream?,
                               filename: String,
                               errorListener2: DownloadCallback) {
        ThreadUtils.getIoPool().submit(Runnable {
            writeImageStream(context = context,inputStream,filename,errorListener2)
        })
    }

    /**
     * 判断Mediastore媒体库是否包含该视频
     * **/
    private fun containsVideo(context: Context, name : String): Boolean {
        var flag = false
        try {
            // Loads every row of the external video collection and stops at the first match; a
            // null cursor fails the !! and, like any other exception here, makes the method return
            // false.
            val cursor = context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
            val nameColumn = cursor.getColumnIndex(StringDecoder.decode(""))
            while (cursor.moveToNext()) {
                val fileName: String = cursor.getString(nameColumn)
                // The test is whether name contains the stored value, not equality: a stored value
                // 7 matches name 17_a as well as name 7.
                flag = name.contains(fileName)
                if (flag) {
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return flag
    }

    /**
     * Same scan and substring test as containsVideo, run over the external image collection.
     */
    private fun containsImage(context: Context, name : String): Boolean {
        var flag = false
        try {
            val cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
            val nameColumn = cursor.getColumnIndex(StringDecoder.decode(""))
            while (cursor.moveToNext()) {
                val fileName: String = cursor.getString(nameColumn)
                flag = name.contains(fileName)
                if (flag) {
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return flag
    }

    /**
     * Runs writeVideoStream on the IO pool, with the same threading as saveImageAsync.
     */
    private fun saveVideoAsync(context: Context?,
                               inputStream: InputStream?,
                               filename: String,
                               errorListener2: DownloadCallback) {
        ThreadUtils.getIoPool().submit(Runnable {
            writeVideoStream(context = context,inputStream,filename,errorListener2)
        })
    }


    /**
     * Type 0 checks videos, type 1 checks images, and any other value returns false without a
     * query.
     */
    fun isMediaExists(context: Context, name: String,type:Int): Boolean{
        return if(type == 0){containsVideo(context,name)}else if(type ==1){containsImage(context,name)}else{false}
    }



    /** 下载图片并存进系统相册（头像下载） */
    fun save(context: Context, imageUrl: String, callback: MediaSaveCallback) {
        // Every error path goes through fail, which posts callback.onError to the UI thread, so
        // callers never receive it on a download or IO thread.
        val fail = { error: MediaSaveError -> ThreadUtils.runOnUiThread { callback.onError(error) } }
        if (TextUtils.isEmpty(imageUrl)) {
            fail(MediaSaveError.DOWNLOAD_FAILED)
            return
        }
        // The cached file and the MediaStore row share a name taken from the URL's last path
        // segment, e.g. b.jpg for a path ending /a/b.jpg; a URL with no path falls back to the
        // hash code of the whole string.
        val name = Uri.parse(imageUrl).lastPathSegment ?: imageUrl.hashCode().toString()
        val path = WallPaperModuleHelper.getCacheSubPath(context) + File.separator + name
        FileDownloader.getImpl()
            .create(imageUrl)
            .setPath(path)
            .setListener(object : FileDownloadListener() {
                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

                override fun completed(task: BaseDownloadTask) {
                    // The resolver insert and the copy run on the IO pool; an insert that returns
                    // null maps to WRITE_FAILED, as does any exception while opening or copying.
                    ThreadUtils.getIoPool().submit {
                        try {
                            val uri = insertImageUri(context, name)
                            if (uri == null) {
                                fail(MediaSaveError.WRITE_FAILED)
                                return@submit
                            }
                            // use closes both the cache file stream and the MediaStore output
                            // stream, even when copyTo throws.
                            FileInputStream(File(path)).use { input ->
                                context.contentResolver.openOutputStream(uri)!!.use { input.copyTo(it) }
                            }
                            ThreadUtils.runOnUiThread { callback.onSuccess() }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            fail(MediaSaveError.WRITE_FAILED)
                        }
                    }
                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

                // Download failures map to DOWNLOAD_FAILED; pending, progress, paused and warn are
                // ignored, so no progress reaches the caller.
                override fun error(task: BaseDownloadTask, e: Throwable) {
                    fail(MediaSaveError.DOWNLOAD_FAILED)
                }

                override fun warn(task: BaseDownloadTask) {}
            }).start()
    }

    fun downloadWallpaper(
        context: Context?,
        wallpaperBean: WallPaperBean,
        errorListener2: DownloadCallback
    ) {
        // context!! throws before any download starts when context is null.
        val parentFileSubPath = WallPaperModuleHelper.getCacheSubPath(context!!)
        // Source URL is the first entry of imageGroup when the group is non-empty, otherwise
        // wallpaperImg; if it is null, substringAfterDelimiter returns an empty suffix.
        var files: String? =( if (wallpaperBean.imageGroup != null && wallpaperBean.imageGroup!!.size > 0) {
            wallpaperBean.imageGroup!!.get(0)!!.img_url
        } else {
            wallpaperBean.wallpaperImg
        })
        // Cache path is the cache directory, a separator, the id and the URL's tail from the
        // delimiter; for id 42 and tail t it ends in /42t.
        val filename = parentFileSubPath+File.separator+wallpaperBean.id+ substringAfterDelimiter(files)

        FileDownloader.getImpl()
            .create(files)
            .setPath(filename)
            .setListener(object:FileDownloadListener(){
                override fun error(downloadTask: BaseDownloadTask, e: Throwable) {
                    errorListener2.onError()
                }

                // Download progress is not forwarded here, so DownloadCallback.onProgress is never
                // called in this flow.
                override fun progress(downloadTask: BaseDownloadTask, p1: Int, p2: Int) {

                }

                // After the download the file is reopened and saved as an image; if it is missing
                // or cannot be opened, only a stack trace is printed and the callback gets neither
                // onComplete nor onError.
                override fun completed(downloadTask: BaseDownloadTask) {
                    val file = File(filename)
                    if(file.exists()){
                        try {
                            val inputStream = FileInputStream(file)
                            // The MediaStore name is the id followed by a decoded string and the
                            // tail of wallpaperImg.
                            saveImageAsync(context,inputStream, wallpaperBean.id.toString() + StringDecoder.decode("") + substringAfterDelimiter(wallpaperBean.wallpaperImg),
                                errorListener2)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                    }
                }

                override fun pending(downloadTask: BaseDownloadTask, p1: Int, p2: Int) {

                }

                override fun paused(downloadTask: BaseDownloadTask, p1: Int, p2: Int) {

                }

                override fun warn(downloadTask: BaseDownloadTask) {

                }


            }).start()
    }

    fun saveToMediaStore(context: Context?, wallPaperBean: WallPaperBean, errorListener2: DownloadCallback
    ){
        // The local wallpaper file is reused when it already exists, otherwise it is downloaded to
        // that same path first, so a repeat call skips the network.
        val filename = WallPaperModuleHelper.getLocalWallpaperPath(context!!,wallPaperBean)
        val file = File(filename)
        if(file.exists()){
            try {
                val inputStream = FileInputStream(file)
                // The name in the video collection is the id plus a decoded suffix; both branches
                // use the same name.
                saveVideoAsync(context,inputStream,
                    wallPaperBean.id.toString() + StringDecoder.decode(""),
                    errorListener2
                    )
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }else{
            FileDownloader.getImpl()
                .create(wallPaperBean.downloadUrl)
                .setPath(filename)
                .setListener(object:FileDownloadListener(){
                    override fun error(downloadTask: BaseDownloadTask, e: Throwable) {
                        errorListener2.onError()
                    }

                    // Forwards bytes so far and total bytes as progress and max, e.g.
                    // onProgress(512000, 2048000) at a quarter of the file.
                    override fun progress(downloadTask: BaseDownloadTask, p1: Int, p2: Int) {
                        errorListener2.onProgress(p1, p2)
                    }

                    // Same existence check and hand-off as the branch above; a missing or
                    // unopenable file ends with a stack trace and no onComplete or onError.
                    override fun completed(downloadTask: BaseDownloadTask) {
                        val file = File(filename)
                        if(file.exists()){
                            try {
                                val inputStream = FileInputStream(file)
                                saveVideoAsync(context,inputStream,
                                    wallPaperBean.id.toString() + StringDecoder.decode(""),
                                    errorListener2
                                )
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun pending(downloadTask: BaseDownloadTask, p1: Int, p2: Int) {

                    }

                    override fun paused(downloadTask: BaseDownloadTask, p1: Int, p2: Int) {

                    }

                    override fun warn(downloadTask: BaseDownloadTask) {

                    }


                }).start()
        }

    }

}
