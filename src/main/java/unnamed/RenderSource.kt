package unnamed

/** What a [Renderer4D] draws: its GL work, frame by frame, given the device tilt. */
interface RenderSource {

    interface Callback {
        fun onSurfaceCreated()

        fun onSurfaceChanged(width: Int, height: Int)

        /** Draws one frame with the device tilt, each in -1..1. */
        fun onDrawFrame(tiltX: Float, tiltY: Float)

        fun release()
    }
}
