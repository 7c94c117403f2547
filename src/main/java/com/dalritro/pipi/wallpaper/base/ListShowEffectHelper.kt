/*
 * Plays a wallpaper's Lottie effect once per id for the life of the process.
 */
package com.dalritro.pipi.wallpaper.base

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** 列表项的展示特效：带特效的壁纸第一次出现在列表里时播放一次 */
object ListShowEffectHelper {

    private val shown = HashSet<String>()

    fun applyEffect(view: LottieAnimationView, bean: BaseBean) {
        // HashSet.add returns false for an id already seen, so rebinding the same item hides and
        // stops the reused view instead of replaying the effect.
        if (bean.effectCode.isNullOrEmpty() || !shown.add(bean.getExecId())) {
            view.cancelAnimation()
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.playAnimation()
    }
}
