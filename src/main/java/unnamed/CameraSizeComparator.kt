/*
 * Orders camera sizes by height alone, ascending, so sizes of equal height compare as equal
 * whatever their width.
 */
package unnamed

import android.hardware.Camera
import java.util.Comparator

class CameraSizeComparator : Comparator<Camera.Size> {
    override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
        return if (lhs.height == rhs.height) {
            0
        } else if (lhs.height > rhs.height) {
            1
        } else {
            -1
        }
    }
}
