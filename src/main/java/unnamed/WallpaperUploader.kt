/*
 * Sends a wallpaper file with an asynchronous OkHttp PUT, then reports the making record as JSON
 * through EventReporter4, and passes the result to the listener. uploadFile checks its input and
 * sends the file. After a successful response it hands off to upload. Two flags keep state across
 * calls on the same instance, so a repeated call skips any stage that has already succeeded. A
 * successful report for type 0 or 1 also raises a stored counter.
 */
package unnamed

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Description: 上传壁纸文件并上报制作记录
 *
 */
class WallpaperUploader(
    private val type: Int,
    private val mediaType: String,
    val uploadListener: UploadListener
) {
    /**
     * Set only after the PUT returns a successful status, so a later uploadFile call skips sending
     * the file again.
     */
    private var uploading = false
    /**
     * Set once the report succeeds, so a later upload call reports success without sending
     * anything.
     */
    private var uploaded = false

    fun uploadFile(url: String?, worker: MakeWallpaperParameters?) {
        // A null or empty URL or file path fails at once, before either flag is checked.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(worker?.path)) {
            uploadListener.onFailure()
            return
        }
        // The file was already sent, so go straight to the report; worker cannot be null here
        // because its path passed the check above.
        if (uploading) {
            upload(worker!!)
            return
        }
        val client = OkHttpClient() // 创建OkHttpClient对象
        //创建Request
        val requestBuilder = Request.Builder().url(url!!)
        val request = requestBuilder
            .put(RequestBody.create(mediaType.toMediaTypeOrNull(), File(worker?.path!!)))
            .build() //得到Request对象
        client.newCall(request).enqueue(object : Callback { //回调方法运行在子线程中
            override fun onFailure(call: Call, e: IOException) {
                Tag.log(StringDecoder.decode("") + e.message)
                uploadListener.onFailure()
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                Tag.log(StringDecoder.decode("") + response.body!!.string())
                if (!response.isSuccessful) {
                    uploadListener.onFailure()
                    return
                }
                // Marks the file stage as done before reporting, so a retry after a failed report
                // does not send the file again.
                uploading = true
                upload(worker!!)
            }
        })
    }

    fun upload(worker: MakeWallpaperParameters) {
        if (uploaded) {
            uploadListener.onSuccess()
            return
        }
        // Builds the report body: the type at the top level, plus a nested object that holds the
        // worker name both bare and with the prefix.
        val json = JSONObject()
        val obj = JSONObject()
        obj.put(StringDecoder.decode(""), worker.name)
        obj.put(StringDecoder.decode(""), buildNamePrefix() + worker.name)
        json.put(StringDecoder.decode(""), type)
        json.put(StringDecoder.decode(""), obj)
        val api = EventReporter4()
        api.report(json, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                uploaded = true
                Tag.log(StringDecoder.decode(""))
                uploadListener.onSuccess()
                //记录制作成功数量
                when (type) {
                    0 -> {
                        val worker_query = AndroidApi
                            .getSpUtils()
                            .getInt(StringDecoder.decode(""), 0)
                        AndroidApi
                            .getSpUtils()
                            .put(StringDecoder.decode(""), worker_query + 1)
                    }
                    1 -> {
                        val worker_query = AndroidApi
                            .getSpUtils()
                            .getInt(StringDecoder.decode(""), 0)
                        AndroidApi
                            .getSpUtils()
                            .put(StringDecoder.decode(""), worker_query + 1)
                    }
                    else -> {}
                }
            }

            override fun onFailure(result: JSONObject?) {
                Tag.log(StringDecoder.decode(""))
                uploadListener.onFailure()
            }
        })
    }

    private fun buildNamePrefix(): String {
        // The prefix depends only on whether mediaType contains a decoded substring, so it stays
        // the same for the whole instance.
        return if (mediaType.contains(StringDecoder.decode(""))) {
            StringDecoder.decode("")
        }else{
            StringDecoder.decode("")
        }
    }
}
