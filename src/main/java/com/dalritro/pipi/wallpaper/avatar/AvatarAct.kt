/*
 * Hosts the avatar screen. start launches the activity from a Context, and initFragments adds one
 * AvatarFragment into the container of the layout from getLayoutId.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.BaseActivity
import dev.utils.R

class AvatarAct : BaseActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, AvatarAct::class.java))
        }
    }

    override fun initFragments() {
        super.initFragments()
        // commitAllowingStateLoss lets the add run even after the activity state has been saved,
        // but that add may then be lost if the state is restored.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, AvatarFragment())
            .commitAllowingStateLoss()
    }


    override fun getLayoutId(): Int = com.dalritro.pipi.wallpaper.R.layout.activity_avatar_personalized
}
