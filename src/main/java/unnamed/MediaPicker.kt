/*
 * Opens the PictureSelector gallery in single-column, camera-less, no-GIF setups and hands picked
 * media back to the caller. The two ValueCallback calls first send a tracking event carrying the
 * source string, then wrap a non-empty pick in a PickResult. pickMedia instead passes the
 * selector's callback straight through and adds a square crop.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ConvertUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.UCrop
import com.luck.picture.lib.interfaces.OnResultCallbackListener as OnResultCallback

object MediaPicker {

    /**
     * Carries the media type the gallery was opened with, the caller's class unchanged, and the
     * selector's result list.
     */
    data class PickResult(
        val type: Int,
        var clazz: Class<*>,
        var mediaItems: ArrayList<LocalMedia>,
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
        /**
         * The gallery and the reported type both come from MediaTypes.audioType(), so the
         * PickResult type matches what was shown.
         */
        val type = MediaTypes.audioType()
        PictureSelector.create(activity)
            .openGallery(MediaTypes.audioType())
            .setMaxSelectNum(1)
            .isDisplayCamera(false)
            .setImageEngine(PictureEngineProvider.defaultEngine())
            .isGif(false)
            .isPreviewImage(true)
            .setImageSpanCount(1)
            .forResult(object : OnResultCallback<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty result, like a cancel, never reaches the caller, so callers
                    // must not wait for a reply.
                    if (!result.isNullOrEmpty()) {
                        callback.call(PickResult(type, clazz, result))
                    }
                }
            })
    }

    /**
     * Because the selector's own listener is passed through, onCancel and onResult reach the
     * caller unfiltered.
     */
    fun pickMedia(activity: Activity, callback: OnResultCallback<LocalMedia>) {
        PictureSelector.create(activity)
            .openGallery(MediaTypes.videoType())
            .setMinSelectNum(1)
            .isDisplayCamera(false)
            .setImageEngine(PictureEngineProvider.defaultEngine())
            .isGif(false)
            .isPreviewImage(true)
            .isPreviewVideo(false)
            .setImageSpanCount(1)
            .setCropEngine(createLauncher())
            .forResult(callback)
    }

    /**
     * Each crop starts UCrop from the fragment the selector supplies and reuses its request code,
     * so the crop result returns to that fragment.
     */
    private fun createLauncher(): CropFileEngine = CropFileEngine { fragment, source, destination, dataSource, requestCode ->
        val options = UCrop.of(source!!, destination!!)
        options.withAspectRatio(1f, 1f)
        // Caps the output at 156 dp per side, converted to pixels for the screen density, keeping
        // the 1:1 ratio.
        options.withMaxResultSize(ConvertUtils.dp2px(156f), ConvertUtils.dp2px(156f))
        fragment!!.startActivityForResult(options.getIntent(fragment.requireActivity()), requestCode)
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
        // Same flow as selectMedia, but the gallery and the reported type use
        // MediaTypes.videoType().
        val type = MediaTypes.videoType()
        PictureSelector.create(activity)
            .openGallery(MediaTypes.videoType())
            .setMinSelectNum(1)
            .isDisplayCamera(false)
            .setImageEngine(PictureEngineProvider.defaultEngine())
            .isGif(false)
            .isPreviewImage(true)
            .setImageSpanCount(1)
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
