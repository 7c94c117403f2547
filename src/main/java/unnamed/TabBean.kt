package unnamed

import androidx.fragment.app.Fragment

/** 首页底部导航的一项 */
class TabBean(
    val fragment: Fragment?,
    val title: String,
    val iconRes: Int,
    val selectedIcon: Int
)
