/*
 * Shows a full-screen popup that previews one ThemeBean and offers a shortcut to its detail page.
 * onCreate first fills the cover, author avatar, title, author name, usage text and VIP badge from
 * item, then wires clicks and notifies ThemeTracker. Tapping themeContainer starts ThemeDetailAct
 * for this theme, while tapping dialogLayout only closes the popup. onDismiss reports an event
 * before the base dismissal handling runs.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import kotlinx.android.synthetic.main.dialog_theme_list_hint_guide.view.*
import unnamed.ImageLoader
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ThemeTracker

/**
 *
 * 文件名：ThemeListHintDialog
 * 类描述：主题列表引导弹窗
 */
class ThemeListHintDialog(var mContext: Context, val item: ThemeBean) :
    BaseFullScreenPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_list_hint_guide
    }

    override fun onCreate() {
        super.onCreate()
        bindData()
        initViews()
        ThemeTracker.onThemeListGuideShown()
    }

    private fun initViews() {
        // Reports the display once per onCreate, with an empty originalId.
        trackEvent("", StringDecoder.decode(""))
        dialogLayout.setOnClickListener {
            dismiss()
        }
        themeContainer.setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            mContext.startActivity(Intent(mContext, ThemeDetailAct::class.java).apply {
                // The id is passed as a string under themeIdKey, so an id of 42 is sent as "42".
                putExtra(ThemeDetailAct.themeIdKey, item.id.toString())
            })
            dismiss()
        }
    }

    /**
     * 绑定主题封面、作者头像与主题信息
     */
    private fun bindData() {
        ImageLoader.with(context).load(item.coverImg)
            .into(imgCover)
        // The avatar is loaded only when both author and headUrl are non-null; otherwise imgAuthor
        // is left untouched.
        item.author?.let { au ->
            au.headUrl?.let { url ->
                ImageLoader.with(context).load(url).placeholder(R.drawable.place_holder_c12)
                    .into(imgAuthor)
            }
        }
        // A null title, author name or usage text is shown as empty text.
        tvName.setText(
            item.themeTitle ?: ""
        )
        tvAuthor.setText(item.author?.name ?: "")
        tvUseInfo.setText(item.usedCountStr ?: "")
        // The badge is shown only when vipFeatures equals 1; any other value hides it, including
        // when a recycled state would otherwise leave it visible.
        if (item.vipFeatures == 1) {
            vipLogo.setVisibility(VISIBLE)
        } else {
            vipLogo.setVisibility(GONE)
        }
    }

    override fun onDismiss() {
        // Reports an event on dismissal, before the base class handles it.
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        super.onDismiss()
    }

    /**
     * 上报埋点事件
     */
    private fun trackEvent(originalId: String, eventName: String) {
        // Builds one event from the two fixed decoded values plus originalId and eventName, then
        // sends it through track2.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                originalId,
                eventName
            )
        )
    }
}
