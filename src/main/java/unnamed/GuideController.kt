/*
 * The guide flag lives in SPUtils: shouldShow stays true until show runs once, because show writes
 * the flag before opening MainActivity. setListener calls onFinish right away, so the launch flow
 * continues at once.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.main.MainActivity

/**
 * 新用户引导：首次进入时首页先走引导（首页的引导弹窗），之后不再出现；
 * 启动流程在用户状态确定后等引导步骤结束再继续
 */
object GuideController {
    interface Listener {
        fun onFinish()
    }

    private val guideShownKey = StringDecoder.decode("")

    fun shouldShow(): Boolean = !SPUtils.getInstance().getBoolean(guideShownKey, false)

    fun show(activity: Activity) {
        SPUtils.getInstance().put(guideShownKey, true)
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }

    /** 启动阶段没有要等待的引导：直接结束这一步 */
    fun setListener(listener: Listener) {
        listener.onFinish()
    }
}
