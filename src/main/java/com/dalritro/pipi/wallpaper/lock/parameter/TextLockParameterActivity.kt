/*
 * Hosts TextLockParameterView as the whole page. The view's close event finishes the activity, and
 * every onResume asks the view to refresh its permission hints, so they are rebuilt each time the
 * page comes back to the front.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity

/**
 * 文字锁设置页：整页就是 TextLockParameterView，回到页面时刷新权限提示
 */
class TextLockParameterActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            // Android rejects startActivity from a context that is not an activity unless
            // FLAG_ACTIVITY_NEW_TASK is set, so the flag is added only in that case.
            val intent = Intent(context, TextLockParameterActivity::class.java)
            // 锁屏浮窗里的 LockView 用的是服务的 context
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_text_lock_parameter

    override fun initListener() {
        super.initListener()
        findViewById<TextLockParameterView>(R.id.parameterView).setCloseEvent { finish() }
    }

    override fun onResume() {
        super.onResume()
        findViewById<TextLockParameterView>(R.id.parameterView).refreshPermissionHints()
    }
}
