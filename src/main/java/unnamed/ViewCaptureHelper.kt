package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ViewCaptureHelper {
    /** Draws the view, at its laid-out size, into a new bitmap. */
    fun capture(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
