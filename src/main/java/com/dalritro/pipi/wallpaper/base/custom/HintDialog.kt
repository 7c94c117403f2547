/*
 * A centered hint popup whose message is built from three text pieces, with the middle piece
 * picked by textType and given its own foreground color. The close icon and the left button only
 * dismiss. The right button reports 1 to callBack before dismissing, so the caller hears only
 * about that choice. The popup width is the screen width minus 64dp.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_layout_hint.view.*
import unnamed.StringDecoder
import unnamed.ValueCallback

class HintDialog(context: Context, textType: Int = 0, callBack: ValueCallback<Int>? = null) :
    BaseCenterPopupView(context) {
    var mContext: Context = context
    var textType = textType
    var callBack = callBack
    override fun onCreate() {
        super.onCreate()
        // The styled text is built later on the UI thread via post. setForegroundColor applies
        // only to the textType-dependent piece appended just before it.
        tvContext.post {
            SpanUtils.with(tvContext)
                    .append(StringDecoder.decode(""))
                    .append(
                            when (textType) {
                                0 -> StringDecoder.decode("")
                                1 -> StringDecoder.decode("")
                                2 -> StringDecoder.decode("")
                                else -> StringDecoder.decode("")
                            }
                    )
                    .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                    .append(StringDecoder.decode(""))
                    .create()
        }

        imgClose.setOnClickListener { dismiss() }
        tvLeft.setOnClickListener { dismiss() }
        tvRight.setOnClickListener {
            callBack?.call(1)
            dismiss()
        }

    }

    /**
     * Both the max width and the popup width are the screen width minus 64dp. For example, a
     * 1080px screen at 3x density gives 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_hint
    }
}
