/*
 * Opens the VIP page, choosing the nature-theme page or the regular one.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.nature.NatureGrantVipAct
import com.dalritro.pipi.wallpaper.vip.GrantVipAct

/**
 * 打开会员页：先放入本次的埋点/来源信息，再按当前主题打开自然流或普通会员页
 */
object EventNavigator {
    fun navigate(context: Context, helper: EventHelper) {
        // Order matters here: the static helper is set before either page starts.
        BaseVipActivity.eventHelper = helper
        if (AppUserManager.isNatureTheme()) {
            NatureGrantVipAct.start(context)
        } else {
            GrantVipAct.start2(context)
        }
    }
}
