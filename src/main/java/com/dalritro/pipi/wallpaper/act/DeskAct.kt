/*
 * DeskAct is an activity that hosts a DeskWebView. Once the view's message queue runs, it attaches
 * a listener to the view. The listener sends navigate callbacks to EventNavigator and share
 * callbacks to ShareManager, passing this activity both times.
 */
package com.dalritro.pipi.wallpaper.act

import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ShareManager
import com.dalritro.pipi.wallpaper.mine.desk.DeskWebView

import unnamed.EventNavigator
import unnamed.DeskWebListener

class DeskAct : BaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, DeskAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_desk

    override fun initView() {
        super.initView()
        // post defers binding until the view has been attached and its queued work runs, rather
        // than doing it during initView.
        findViewById<DeskWebView>(R.id.mWebView).post {
            bindWebView(this@DeskAct)
        }
    }

    /**
     * Looks the web view up again by id, so it binds whichever view currently holds R.id.mWebView.
     */
    private fun bindWebView(act: DeskAct) {
        val widgetView = findViewById<DeskWebView>(R.id.mWebView)
        widgetView.setListener(object : DeskWebListener {
            override fun onNavigate() {
                // A fresh EventHelper is created for each navigation.
                EventNavigator.navigate(act, EventHelper())
            }

            override fun onShare() {
                ShareManager.share(act)
            }
        })
    }
}
