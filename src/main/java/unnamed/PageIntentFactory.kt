package unnamed

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity

/**
 * 由页面 id（PageTag.id，推送和小组件随 Intent 带来）得到打开该页面的 Intent，其余页面回到首页
 */
object PageIntentFactory {

    fun createIntent(context: Context, pageId: Int): Intent {
        val tag = ActivityHelper.pageTagById(pageId)
        val target = when (tag) {
            PageTag.DAY_RECOMMEND -> DayRecommendActivity::class.java
            PageTag.TRANSPARENT -> TransparentActivity::class.java
            PageTag.SUBJECT -> HotSubjectWallpaperListAct::class.java
            else -> MainActivity::class.java
        }
        return Intent(context, target).also { ActivityHelper.putPageTag(it, tag) }
    }
}
