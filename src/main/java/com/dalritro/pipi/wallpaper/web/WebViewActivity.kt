/*
 * Shows a web page whose address comes in the starting intent. launch builds that intent from a
 * fixed WebInfo entry or from a raw URL string.
 */
package com.dalritro.pipi.wallpaper.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.StringDecoder

/** 应用内网页：协议页与各功能的 H5 页面。 */
class WebViewActivity : BaseActivity() {

    /** 应用内固定入口的网页 */
    enum class WebInfo(val url: String) {
        VIDEO_BELL(StringDecoder.decode(""))
    }

    companion object {
        private val KEY_URL = StringDecoder.decode("")

        fun launch(context: Context, info: WebInfo) = launch(context, info.url)

        fun launch(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java).putExtra(KEY_URL, url)
            // Starting an activity from a non-activity context needs a new task; without this flag
            // startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val webView: WallpaperWebView
        get() = findViewById(R.id.webView)

    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun initView() {
        super.initView()
        // If the extra is missing, an empty address is loaded.
        webView.setUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    override fun onBackPressed() {
        // The normal back handling runs only when goBack2 returns false.
        if (!webView.goBack2()) super.onBackPressed()
    }
}
