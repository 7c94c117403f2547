/*
 * Edit provider for a 4:3 shake-avatar widget preview. Its ShakeAvatarConfig is parsed lazily from
 * the exec entity, or built as a default from the entity's code. getCustomAvatars supplies the
 * avatar picker list, and updateAvatar chooses where the shown image comes from.
 * updateBackgroundColor and updateAlpha call the base method, store the value in config, then
 * apply it to the background view. The stored values are what getConfigJson later serialises.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.FrameLayout
import android.widget.ImageView

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.ShakeAvatarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum

import com.sunny.qtbz.R as SunnyR

import unnamed.BackgroundLoader
import unnamed.ImageLoader
import unnamed.ShakeAvatarLookup
import unnamed.ViewAlphaAnimator
import unnamed.WidgetEditProvider
import unnamed.ExecEntity

class PictureShakeAvatarEditProvider(
    execEntity: ExecEntity
) : WidgetEditProvider(execEntity) {

    private val config: ShakeAvatarConfig by lazy {
        getExecEntity().parseConfig(ShakeAvatarConfig::class.java)
            ?: ShakeAvatarConfig.createDefault(getExecEntity().code)
    }

    override fun getCustomAvatars(): ArrayList<CustomAvatarBean> {
        val result = arrayListOf<CustomAvatarBean>()
        // The list opens with one itemType 0 entry that has no resource. With N enum values it
        // therefore holds N+1 entries, and entry k+1 maps to the k-th enum value.
        result.add(CustomAvatarBean(itemType = 0))
        for (enum in ShakeAvatarEnum.values()) {
            result.add(CustomAvatarBean(resName = enum.resName, resId = enum.previewResId, itemType = 1))
        }
        return result
    }

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.avatar,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun initView(context: Context) {
        updateAvatar()
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
    }

    override fun getAspectRatios(): List<Size> {
        return listOf(Size(4, 3))
    }

    override fun getLayoutRes(layoutStr: String): Int {
        // layoutStr is ignored, so the same preview layout is always returned.
        return R.layout.layout_widget_creativity_shake_avatar_22_1_preview
    }

    override fun updateAvatar() {
        super.updateAvatar()
        val loadCur: CustomAvatarBean = config.avatar.customAvatarBean
        val ivAvatar = rootView.findViewById<ImageView>(SunnyR.id.ivAvatar)
        // The checks run in order: a local file path wins over a resource name, and if both are
        // empty the image is cleared.
        when {
            loadCur.filePath.isNotEmpty() -> {
                ImageLoader.with(rootView.context).load(loadCur.filePath).into(ivAvatar)
            }
            loadCur.resName.isNotEmpty() -> {
                // If the lookup returns null, ivAvatar keeps whatever image it already showed
                // rather than being cleared.
                val shakeAvatar = ShakeAvatarLookup.find(loadCur.resName)
                if (shakeAvatar != null) {
                    ImageLoader.with(rootView.context).load(shakeAvatar.resId).into(ivAvatar)
                }
            }
            else -> {
                ivAvatar.setImageDrawable(null)
            }
        }
    }

    override fun updateBackgroundColor(backgroundColor: BackgroundColorChoose) {
        super.updateBackgroundColor(backgroundColor)
        config.backgroundColor = backgroundColor

        val backgroundView = rootView.findViewById<ImageView>(SunnyR.id.bg)
        // The trailing lambda sets the background to a transparent colour; BackgroundLoader
        // decides when it runs.
        BackgroundLoader.load(rootView.context, backgroundView, config.backgroundColor) {
            backgroundView.setImageResource(com.dalritro.pipi.wallpaper.R.color.transparent)
        }
    }

    override fun updateAlpha(alpha: Int) {
        super.updateAlpha(alpha)
        config.alpha = alpha
        // The alpha is applied only to the bg image view, not to the whole widget root.
        ViewAlphaAnimator.applyAlpha(rootView.findViewById<ImageView>(SunnyR.id.bg), config.alpha)
    }

    override fun startAnimations() {
        super.startAnimations()
        // flAnimation is looked up through the app's R, while ivAvatar and bg use SunnyR ids. A
        // missing view skips the animation.
        rootView.findViewById<FrameLayout>(R.id.flAnimation)?.scheduleLayoutAnimation()
    }
}
