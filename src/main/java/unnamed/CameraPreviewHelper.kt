/*
 * Opens the back camera through the deprecated android.hardware.Camera API and picks a picture
 * size and a preview size from the sizes it supports. It then exposes the chosen preview size in
 * portrait order. Each choice sorts the supported list with the shared comparator and takes the
 * first size whose height reaches the minimum and whose width-to-height ratio is within 0.03 of
 * the configured ratio. Call openCamera, then setPreviewTexture, then startPreview, and
 * releaseCamera when done; reopening releases the previous camera first.
 */
package unnamed

import android.graphics.Point
import android.graphics.SurfaceTexture
import android.hardware.Camera
import java.io.IOException
import java.util.Collections
import kotlin.math.abs

@Suppress("DEPRECATION")
class CameraPreviewHelper {

    /**
     * Null until openCamera succeeds; x holds the preview height and y the width, so a 1920x1080
     * preview becomes (1080, 1920).
     */
    var previewSizePoint: Point? = null
        private set

    private var pictureSizePoint: Point? = null

    private var selectedPictureSize: Camera.Size? = null

    private var selectedPreviewSize: Camera.Size? = null

    private var camera: Camera? = null

    private val cameraConfig = CameraConfig()

    private val previewConfig = CameraSizeComparator()

    /**
     * Minimums are checked against a size's height, so 1280x720 passes here, with ratio 1280/720 ≈
     * 1.778.
     */
    init {
        cameraConfig.setMinPictureWidth(720)
        cameraConfig.setMinPreviewWidth(720)
        cameraConfig.setAspectRatio(1.778f)
    }

    /**
     * 根据传入的宽高，获取最匹配的照片尺寸
     * @param pictureSizes List<Size>
     * @param viewRatio Float 自定义view的宽与高之比
     * @param minWidth Int 照片的最小宽度
     * @return Size
     */
    private fun chooseBestPictureSize(
        pictureSizes: List<Camera.Size>,
        viewRatio: Float,
        minWidth: Int
    ): Camera.Size {
        //将摄像头支持的尺寸排序
        Collections.sort(pictureSizes, previewConfig)
        // Stays 0 when no size meets both tests, so the first size in sorted order is returned; an
        // empty list makes the lookup below throw.
        var exIndex = 0
        for (texIndex in pictureSizes.indices) {
            // 优先保证最小宽度
            if (pictureSizes[texIndex].height >= minWidth) {
                // 优先保证高宽比相同
                if (matchesAspectRatio(pictureSizes[texIndex], viewRatio)) {
                    exIndex = texIndex
                    break
                }
            }
        }
        // 遍历完仍然没有找到既能满足最小宽度，又能满足宽高比的尺寸，则选取第一个尺寸
        if (exIndex == pictureSizes.size) exIndex = 0
        return pictureSizes[exIndex]
    }


    //判断照片尺寸的宽高比与自定义view的宽高比，在误差为0.03的范围内，即为匹配
    private fun matchesAspectRatio(pictureSize: Camera.Size, viewRatio: Float): Boolean {
        // Example: 1440x1080 gives 1.333, far outside 0.03 of 1.778, so it never matches.
        return (abs(pictureSize.width.toFloat() / pictureSize.height - viewRatio) <= 0.03)
    }

    //根据传入的宽高，获取最匹配的预览尺寸
    private fun chooseBestPreviewSize(
        previewSizes: List<Camera.Size>,
        viewRatio: Float,
        minWidth: Int
    ): Camera.Size {
        // Sorts the camera's list in place, then applies the same rule as chooseBestPictureSize.
        Collections.sort(previewSizes, previewConfig)
        var exIndex = 0
        for (texIndex in previewSizes.indices) {
            if (previewSizes[texIndex].height >= minWidth) {
                if (matchesAspectRatio(previewSizes[texIndex], viewRatio)) {
                    exIndex = texIndex
                    break
                }
            }
        }
        if (exIndex == previewSizes.size) exIndex = 0
        return previewSizes[exIndex]
    }

    //释放
    fun releaseCamera() {
        // If stopPreview or release throws, the exception is only printed and camera keeps its
        // reference.
        if (camera != null) {
            try {
                camera!!.stopPreview()
                camera!!.release()
                camera = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun openCamera() {
        if (camera != null) {
            releaseCamera()
        }
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK)
        camera?.let {
            // getParameters returns a copy, so the chosen sizes take effect only once it is
            // assigned back to the camera.
            val parameters = it.parameters
            val bestPicSize = chooseBestPictureSize(
                parameters.supportedPictureSizes,
                cameraConfig.getAspectRatio(),
                cameraConfig.getMinPictureWidth()
            )
            val bestPreviewSize = chooseBestPreviewSize(
                parameters.supportedPreviewSizes,
                cameraConfig.getAspectRatio(),
                cameraConfig.getMinPreviewWidth()
            )
            //设置照片和预览尺寸
            parameters.setPictureSize(bestPicSize.width, bestPicSize.height)
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height)
            //设置摄像头参数
            camera?.parameters = parameters
            //获取配置后的实际预览尺寸
            val previewSize = parameters.previewSize
            // These are read from the local copy, so they are the sizes just chosen, not values
            // queried again from the camera.
            val pictureSize = parameters.pictureSize
            pictureSizePoint = Point(pictureSize.height, pictureSize.width)
            previewSizePoint = Point(previewSize.height, previewSize.width)
        }
    }

    /**
     * Does nothing without an open camera; an IOException from the camera is only printed.
     */
    fun setPreviewTexture(surfaceTexture: SurfaceTexture?) {
        if (camera != null) {
            try {
                camera!!.setPreviewTexture(surfaceTexture)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun startPreview() {
        camera?.startPreview()
    }
}
