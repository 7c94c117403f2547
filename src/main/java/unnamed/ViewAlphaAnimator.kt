package unnamed

import android.view.View
import android.widget.ImageView

/** Applies the edit page's background settings to a widget's background view. */
object ViewAlphaAnimator {

    /** [alpha] is in percent (0..100), as the edit page's seek bar and the widget configs keep it. */
    fun applyAlpha(view: View, alpha: Int) {
        view.alpha = alpha / 100f
    }

    fun animate(view: ImageView, alpha: Int) {
        applyAlpha(view, alpha)
    }
}
