/*
 * Shows a centered hint popup. Its close icon only dismisses it, while its confirm text dismisses
 * it and then notifies an optional listener.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

class FirstSetWallpaperDialog(mContext: Context) : BaseCenterPopupView(mContext) {

    var clickListener: ClickListener? = null
    override fun onCreate() {
        super.onCreate()

     findViewById<ImageView>(R.id.imgFirstSetWallPaperClose).setOnClickListener {
        dismiss()
        }
      findViewById<TextView>(R.id.tvFirstSetWallPaperSure).setOnClickListener {
          dismiss()
          clickListener?.onClick()
         }

    }

    /**
     * Returns this dialog so the listener can be chained onto construction. A later call replaces
     * the earlier listener.
     */
    fun withClickListener(listener: ClickListener): FirstSetWallpaperDialog {
        this.clickListener = listener
        return this
    }

    interface ClickListener {
        fun onClick()
    }

    override fun getImplLayoutId() = R.layout.layout_dialog_first_set_wallpaper_hint

}
