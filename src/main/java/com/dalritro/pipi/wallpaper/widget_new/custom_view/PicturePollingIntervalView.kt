/*
 * Shows the current picture polling interval as a label, and lets the user pick a new one from a
 * modal dialog when the view is tapped. setInterval binds an EditConfig.PicturePollingInterval
 * object and looks up its display name among PicturePollingIntervalDialog.PollingIntervalEnum
 * values. The dialog callback writes the chosen time back into that same bound object, updates the
 * label, and then notifies listener. Call setInterval before the user taps, because until then the
 * chosen time is not stored anywhere and only the label changes.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.DialogFactory

class PicturePollingIntervalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {

    /**
     * Shared with the caller rather than copied, so the dialog's write to interval.interval is
     * what the caller sees when onIntervalChanged fires.
     */
    private var interval: EditConfig.PicturePollingInterval? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_picture_polling_interval, this)
        setOnClickListener {
            // Passes the view itself explicitly because the dialog helper lives in the companion
            // object and has no receiver of its own.
            showIntervalDialog(this, context, it)
        }
    }

    companion object {
        /**
         * Shows a dialog only when context is an Activity; any other context makes a tap do
         * nothing. The dialog cannot be dismissed by back press or an outside touch, so it closes
         * only through its own controls.
         */
        private fun showIntervalDialog(
            pollingView: PicturePollingIntervalView,
            context: Context,
            it: View
        ) {
            (context as? Activity)?.let { ctx ->
                DialogFactory.Builder(ctx)
                    .setCancelable(false)
                    .dismissOnTouchOutside(false)
                    .setShowTitle(false)
                    .dismissOnBackPressed(false)
                    .asCustom(
                        PicturePollingIntervalDialog(context) { entity ->
                            pollingView.interval?.interval = entity.time
                            pollingView.findViewById<TextView>(R.id.tvInterval)?.text =
                                entity.enumName
                            // Fires after both the config and the label are updated, so a listener
                            // reading the bound object sees the new time.
                            pollingView.listener?.onIntervalChanged()
                        }
                    )
                    .show()
            }
        }
    }

    fun setInterval(interval: EditConfig.PicturePollingInterval) {
        this.interval = interval
        // Matches by time value. If no enum entry has that time, the label is set to an empty
        // string.
        val entity = PicturePollingIntervalDialog.PollingIntervalEnum.values()
            .firstOrNull { it.time == interval.interval }
        findViewById<TextView>(R.id.tvInterval)?.text = entity?.enumName ?: ""
    }

    interface IntervalChangeListener {
        fun onIntervalChanged()
    }

    /**
     * Called only for changes made through the dialog. setInterval does not fire it.
     */
    var listener: IntervalChangeListener? = null


    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Only non-null results are cached, so an id that is not found is searched again on every
     * call. A cached view stays returned until clearViewCache is called, even if it has been
     * removed from the hierarchy.
     */
    fun findCachedView(viewId: Int): View? {
        val cacheView = viewCache[viewId]
        if (cacheView == null) {
            findViewById<View>(viewId)?.let {
                viewCache[viewId] = it
                return it
            }
            return null
        } else {
            return cacheView
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
