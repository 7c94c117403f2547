package unnamed

import android.app.Activity
import android.content.Context
import android.media.RingtoneManager
import android.view.View
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.bumptech.glide.Glide
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

/** The widgets' built-in avatars and special effects, and the wooden fish's taps of the day. */
object AvatarResolver {

    private var clickDay = -1
    private var clicks = 0

    fun findByResName(resName: String): CustomAvatarEnum? = CustomAvatarEnum.values().firstOrNull { it.resName == resName }

    fun resolve(resName: String): CustomAvatarEnum? = findByResName(resName)

    fun getSpecialEffects(): List<SpecialEffects> = SpecialEffects.values().toList()

    private fun findEffect(effectName: String): SpecialEffects? = SpecialEffects.values().firstOrNull { it.effectName == effectName }

    /** An effect picked on the edit page: shown in the page's preview (WidgetDetailAct listens for EffectConfig). */
    fun setSpecialEffect(context: Context, effectName: String) {
        EventBus.getDefault().post(EffectConfig(effectName))
    }

    /** Shows the effect's picture over the preview and fades it out. */
    fun applyEffectPreview(activity: Activity, view: View, effectName: String) {
        val effect = findEffect(effectName) ?: return
        if (activity.isFinishing) return
        view.animate().cancel()
        view.setBackgroundResource(effect.resId)
        view.alpha = 1f
        view.visibility = View.VISIBLE
        view.animate().alpha(0f).setDuration(1500).withEndAction { view.visibility = View.GONE }.start()
    }

    /** A widget (no window of its own) plays the effect as the device's notification sound. */
    fun playEffect(context: Context, effectName: String) {
        playSound(context, effectName)
    }

    fun playSound(context: Context, effectName: String) {
        findEffect(effectName) ?: return
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ?: return
        RingtoneManager.getRingtone(context.applicationContext, uri)?.play()
    }

    /** Counts one tap of today (the count starts again each day). */
    fun reset() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (today != clickDay) {
            clickDay = today
            clicks = 0
        }
        clicks++
    }

    fun todayClicks(): Int {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        return if (today == clickDay) clicks else 0
    }

    /** Loads the desktop-audio widget's avatar (its own picture, else the built-in one) into the image cache as its voice starts. */
    fun loadAvatar(context: Context, setting: EditConfig.DesktopAudioSetting) {
        val avatar = setting.avatar
        val model: Any = avatar.filePath.ifEmpty { findByResName(avatar.resName)?.resId ?: return }
        Glide.with(context.applicationContext).load(model).preload()
    }
}
