/*
 * A blank pass-through screen that widget taps open, which immediately forwards to another screen
 * and closes itself. createIntent stores an entity id and a business code as int extras. Both
 * onCreate and onNewIntent route the intent after posting to the decor view. If MainActivity
 * reports ready, the two ints go to a fresh WidgetDetailAct; otherwise the launcher activity
 * restarts in a cleared task. Both paths suppress transitions and finish.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.ExecEntity
import unnamed.StringUtils2

/**
 * 小部件中转页面
 */
class WidgetTransitAct : Activity() {

    companion object IntentFactory {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an
         * Activity.
         */
        fun createIntent(ctx: Context, bizCode: Int, entity: ExecEntity): Intent {
            return Intent(ctx, WidgetTransitAct::class.java).apply {
                putExtra(StringUtils2.decode(""), entity.id)
                putExtra(StringUtils2.decode(""), bizCode)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        /**
         * Both ints are read back with -1 as the default when an extra is missing, and are
         * forwarded unchanged.
         */
        private fun routeLaunch(intent: Intent, act: WidgetTransitAct) {
            if (MainActivity.isReady()) {
                val boardId =
                    intent.getIntExtra(
                        StringUtils2.decode(""),
                        -1
                    )

                val channelId = intent.getIntExtra(
                    StringUtils2.decode(""),
                    -1
                )

                // 跳转小组件详情页，并将参数一并携带
                val launchIntent = Intent(act, WidgetDetailAct::class.java).apply {
                    putExtra(StringUtils2.decode(""), StringUtils2.decode(""))
                    putExtra(StringUtils2.decode(""), boardId)
                    putExtra(StringUtils2.decode(""), channelId)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // Passing false closes any open WidgetDetailAct without an animation, before the
                // new one starts, so only the new instance remains.
                ActivityUtils.finishActivity(WidgetDetailAct::class.java, false)
                act.startActivity(launchIntent)
                // Zero enter and exit animations keep this blank page from visibly flashing. The
                // else branch does the same.
                act.overridePendingTransition(0, 0)
                act.finish()
            } else {
                val launchIntent = Intent(act, MyLauncherActivity::class.java).apply {
                    // CLEAR_TASK together with NEW_TASK discards the current task, so the launcher
                    // starts on its own.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                act.startActivity(launchIntent)
                act.overridePendingTransition(0, 0)
                act.finish()
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_null_icon)
        handleIntent(intent)
    }

    /**
     * When this activity is already running, later widget taps arrive here and are routed the same
     * way as in onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return

        // Posting to the decor view's queue defers routing until after onCreate has returned and
        // the window is set up.
        window.decorView.post {
            routeLaunch(intent, this)
        }
    }


}
