/*
 * Activity opened by the pinned shortcuts that forwards to a real app: it reads a package name and
 * an activity name from the intent extras and starts that component in a new task with no
 * transition animation. Both onCreate and onNewIntent go through handleIntent, so an already
 * running instance also forwards each new intent.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.StringDecoder

class ShortcutsTransitAct : Activity() {

    private fun handleIntent(it: Intent?) {
        // Posted to the decor view, so the launch runs on a later main-thread pass after onCreate
        // and setContentView have returned.
        window.decorView.post {
            Tag.log(StringDecoder.想想想想畅转转玩玩转(""))
            val packageName =
                it?.getStringExtra(StringDecoder.想想想想畅转转玩玩转(""))
            val activityName =
                it?.getStringExtra(StringDecoder.想想想想畅转转玩玩转(""))
            // If either extra is missing nothing is started and this activity stays on its own
            // layout.
            if (packageName != null && activityName != null) {
                val nItent =
                    Intent(StringDecoder.想想想想畅转转玩玩转(""))
                        .addCategory(StringDecoder.想想想想畅转转玩玩转(""))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setComponent(ComponentName(packageName, activityName))
                Tag.log(StringDecoder.想想想想畅转转玩玩转(""))
                startActivity(nItent)
                // Zero for both resources turns off the enter and exit animation.
                overridePendingTransition(0, 0)
                Tag.log(StringDecoder.想想想想畅转转玩玩转(""))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_null_icon)
        handleIntent(intent)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
}
