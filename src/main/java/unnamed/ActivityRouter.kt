package unnamed

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity

/** 挂件点击带来的页面 id（PageTag.id）换成要打开的页面 */
object ActivityRouter {
    fun createIntent(context: Context, pageId: Int): Intent = when (pageId) {
        PageTag.DAY_RECOMMEND.id -> Intent(context, DayRecommendActivity::class.java)
        else -> Intent(context, MainActivity::class.java)
    }
}
