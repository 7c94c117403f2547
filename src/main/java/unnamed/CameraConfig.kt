/*
 * Holds camera size requirements with no checks; each value starts at zero and keeps whatever its
 * setter last received.
 */
package unnamed

/** 打开摄像头时的尺寸要求：照片与预览的最小宽度、宽高比 */
class CameraConfig {
    private var minPictureWidth = 0
    private var minPreviewWidth = 0
    /**
     * Stays 0f until setAspectRatio is called.
     */
    private var aspectRatio = 0f

    fun setMinPictureWidth(width: Int) {
        minPictureWidth = width
    }

    fun getMinPictureWidth(): Int = minPictureWidth

    fun setMinPreviewWidth(width: Int) {
        minPreviewWidth = width
    }

    fun getMinPreviewWidth(): Int = minPreviewWidth

    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
    }

    fun getAspectRatio(): Float = aspectRatio
}
