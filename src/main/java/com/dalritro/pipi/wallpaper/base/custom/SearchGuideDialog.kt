/*
 * Bottom popup that points the user to search. Showing it tracks an event. Tapping close tracks an
 * event and dismisses. Tapping go-search tracks an event, starts SearchActivity from mContext,
 * then dismisses.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.search.SearchActivity
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * @Description:
 *      搜索引导对话框
 */
class SearchGuideDialog(context: Context) : BaseBottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_search_guide
    }

    var mContext: Context = context

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                ),
            )
            dismiss()
        }
        findViewById<TextView>(R.id.tvGoSearch).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                ),
            )

            // The activity is requested before dismiss, so the popup closes only after the launch
            // was asked for.
            mContext.startActivity(Intent(mContext, SearchActivity::class.java))
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            ),
        )
    }
}
