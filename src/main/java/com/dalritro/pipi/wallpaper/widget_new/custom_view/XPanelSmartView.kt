/*
 * Builds a panel that shows date and time, battery level, an avatar and a text line, with four
 * text views sharing a two-colour gradient. Every setter fetches its child through findViewCached,
 * which stores a child after its first lookup. The !! calls throw if the inflated layout lacks an
 * id. Date and time are written once, when the view is constructed.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.flyjingfish.gradienttextviewlib.GradientTextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Calendar
import unnamed.AvatarResolver
import unnamed.StringDecoder
import unnamed.WidgetImageUtils

class XPanelSmartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private var cachedViews = mutableMapOf<Int, View>()

    private val endColor = Color.parseColor(StringDecoder.decode(""))

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xpanel_smart, this)
        // Runs after inflation so tvDate and tvTime exist, and nothing in this class refreshes
        // them later.
        updateDateTime()
    }

    private fun updateDateTime() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        findViewCached<GradientTextView>(R.id.tvDate)!!.text = DateFormat.format(StringDecoder.decode(""), calendar)
        findViewCached<GradientTextView>(R.id.tvTime)!!.text = DateFormat.format(StringDecoder.decode(""), calendar)
    }

    fun setAvatar(avatarBean: CustomAvatarBean) {
        // Shown first so the view hides only when itemType is -1. For unmatched types it stays
        // visible with its previous image.
        findViewCached<CircleImageView>(R.id.ivAvatar)!!.visibility = VISIBLE
        when (avatarBean.itemType) {
            -1 -> findViewCached<CircleImageView>(R.id.ivAvatar)!!.visibility = GONE
            0 -> WidgetImageUtils.loadImageIntoView(avatarBean.filePath, findViewCached<CircleImageView>(R.id.ivAvatar)!!)
            1 -> {
                // When no entry matches resName, the current image is left unchanged.
                AvatarResolver.findByResName(avatarBean.resName)?.apply {
                    findViewCached<CircleImageView>(R.id.ivAvatar)!!.setImageResource(resId)
                }
            }
        }
    }

    fun setBattery(battery: Int) {
        // For example, 75 shows as 75% and sets progress to 75f.
        findViewCached<GradientTextView>(R.id.tvBattery)!!.text = "$battery%"
        findViewCached<CircularProgressBar>(R.id.pbBattery)!!.progress = battery.toFloat()
    }

    fun setText(text: String) {
        findViewCached<GradientTextView>(R.id.tvText)!!.text = text
    }

    fun setTextColor(startColor: Int) {
        // Each gradient runs from startColor to the endColor that is fixed at construction.
        val colors = intArrayOf(startColor, endColor)
        findViewCached<GradientTextView>(R.id.tvText)!!.setGradientColors(colors)
        findViewCached<GradientTextView>(R.id.tvBattery)!!.setGradientColors(colors)
        findViewCached<GradientTextView>(R.id.tvDate)!!.setGradientColors(colors)
        findViewCached<GradientTextView>(R.id.tvTime)!!.setGradientColors(colors)
    }

    // Looks up a view once and caches it when found
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T? =
        (cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }) as T?

    fun clearCachedViews() = cachedViews.clear()
}
