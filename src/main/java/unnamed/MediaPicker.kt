package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener as OnResultCallback

object MediaPicker {

    data class PickResult(
        val type: Int,
        var classStr: Class<*>,
        var list: ArrayList<LocalMedia>,
    )

    fun selectMedia(
        source: String, activity: Activity,
        clazz: Class<*>,
        callback: ValueCallback<PickResult>
    ) {
        SensorsTracker.track2(
            u62.想想想想畅转转玩玩转(""),
            SensorsTracker.buildEvent(
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                source
            )
        )
        val type = MediaTypes.audioType()
        PictureSelectorFactory.create(activity)
            .chooseMode(MediaTypes.audioType())
            .maxSelectNum(1)
            .isCamera(false)
            .isWeChatStyle(true)
            .setImageEngine(PictureEngineProvider.defaultEngine())
            .isGif(false)
            .isPreviewImage(true)
            .imageSpanCount(1)
            .forResult(object : OnResultCallback<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (!result.isNullOrEmpty()) {
                        callback.call(PickResult(type, clazz, result))
                    }
                }
            })
    }

    fun pickMedia(activity: Activity, callback: OnResultCallback<LocalMedia>) {
        PictureSelectorFactory.create(activity)
            .chooseMode(MediaTypes.videoType())
            .minSelectNum(1)
            .isCamera(false)
            .setImageEngine(PictureEngineProvider.defaultEngine())
            .isGif(false)
            .isPreviewImage(true)
            .isPreviewVideo(false)
            .imageSpanCount(1)
            .setCropEngine(createLauncher())
            .forResult(callback)
    }

    private fun createLauncher(): CropLauncher = CropLauncher { fragment, source, destination, dataSource, requestCode ->
        val options = CropOptionsBuilder.of(source!!, destination!!, dataSource)
        options.setAspectRatio(1f, 1f)
        options.setMaxSize(ConvertUtils.dp2px(156f), ConvertUtils.dp2px(156f))
        options.setImageLoader(object : ImageLoaderApi {
            override fun displayImage(context: Context?, path: String?, imageView: ImageView?) {
                ImageLoader.with(fragment.requireContext()).load(path).into(imageView!!)
            }

            override fun loadBitmap(
                context: Context?,
                uri: Uri?,
                maxWidth: Int,
                maxHeight: Int,
                call: Callback2<Bitmap>?
            ) {

            }
        })
        options.start(fragment!!.requireActivity(), fragment, requestCode)
    }

    fun selectMediaWithCallback(
        source: String, activity: Activity,
        clazz: Class<*>,
        callback: ValueCallback<PickResult>
    ) {
        SensorsTracker.track2(
            u62.想想想想畅转转玩玩转(""),
            SensorsTracker.buildEvent(
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                source
            )
        )
        val type = MediaTypes.videoType()
        PictureSelectorFactory.create(activity)
            .chooseMode(MediaTypes.videoType())
            .minSelectNum(1)
            .isCamera(false)
            .setImageEngine(PictureEngineProvider.defaultEngine())
            .isGif(false)
            .isPreviewImage(true)
            .imageSpanCount(1)
            .forResult(object : OnResultCallback<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (!result.isNullOrEmpty()) {
                        callback.call(PickResult(type, clazz, result))
                    }
                }
            })
    }
}
