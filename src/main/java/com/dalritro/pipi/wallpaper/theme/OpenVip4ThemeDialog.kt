/*
 * Shows a bottom popup for a theme, filling in the theme author's photo and name when they are
 * present, with a close button and a VIP button. The VIP button navigates with the dialog's stored
 * context to an EventHelper target and then dismisses the popup, while close only dismisses it.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper

import de.hdodenhof.circleimageview.CircleImageView

import unnamed.EventNavigator
import unnamed.ImageLoader

class OpenVip4ThemeDialog(
    mContext: Context,
    themeBean: ThemeBean
) : BaseBottomPopupView(mContext) {
    var mContext: Context = mContext
    var themeBean: ThemeBean = themeBean
    override fun onCreate() {
        super.onCreate()

        // A null author, headUrl or name leaves that part of the layout as it was inflated.
        themeBean.author?.run {
            headUrl?.let {
                ImageLoader.with(mContext)
                    .load(it)
                    .into(findViewById<CircleImageView>(R.id.imgAuthorPhoto))
            }
            name?.let {
                findViewById<TextView>(R.id.tvAuthorName).text = it
            }
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view ->
            onCloseClick(this, view)
        }

        findViewById<TextView>(R.id.tvGrantVip).setOnClickListener { view ->
            onGrantVipClick(this, view)
        }
    }

    /**
     * Supplies the layout that the base popup class inflates for this dialog.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_open_vip_for_theme

    private fun onCloseClick(dialog: OpenVip4ThemeDialog, view: View) {
        dialog.dismiss()
    }

    private fun onGrantVipClick(dialog: OpenVip4ThemeDialog, view: View) {
        EventNavigator.navigate(dialog.mContext, EventHelper())
        dialog.dismiss()
    }
}
