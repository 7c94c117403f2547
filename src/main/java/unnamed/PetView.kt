package unnamed

import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie

/**
 * 能让 PetAnimHelper 带着走动的宠物视图（悬浮窗里的、页面里的）
 */
interface PetView {
    val lottieView: LottieAnimationView
    val petWidth: Int
    val petHeight: Int
    // 可走动的范围
    val borderWidth: Int
    val borderHeight: Int
    val curX: Int
    val curY: Int

    fun moveTo(x: Int, y: Int)

    // 该方向动画文件的路径，也作 Lottie 的缓存 key
    fun getAnimationKey(lottie: PetAnimLottie): String
}
