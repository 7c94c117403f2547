/*
 * Binds a desktop audio widget's views from a DesktopAudioConfig: the avatar image and component
 * text, the colour of every text view, and the background image and its alpha. Each method looks
 * up its views in the given widget view on every call and keeps no state between calls, so the
 * methods can run in any order.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import unnamed.AvatarResolver
import unnamed.BackgroundLoader
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetImageUtils

class DesktopAudioViewLogic {

    fun updateAvatar(widgetView: View, config: DesktopAudioConfig) {
        val flAvatar   = widgetView.findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flAvatar)
        val ivAvatar   = widgetView.findViewById<ImageView>(R.id.ivAvatar)
        val tvCompText = widgetView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvComponentText)

        // Visibility is reset first so that a frame hidden by an earlier -1 config reappears when
        // the view is rebound.
        flAvatar.visibility = View.VISIBLE
        val avatar = config.desktopAudio.avatar
        // Item types not listed here leave the current image as it is.
        when (avatar.itemType) {
            -1 -> {
                flAvatar.visibility = View.GONE
            }
            0 -> {
                WidgetImageUtils.loadImageIntoView(avatar.filePath, ivAvatar)
            }
            1 -> {
                // A file path takes precedence over a resource name; with neither, the image is
                // cleared.
                if (avatar.filePath.isNotEmpty()) {
                    WidgetImageUtils.loadImageIntoView(avatar.filePath, ivAvatar)
                } else if (avatar.resName.isNotEmpty()) {
                    AvatarResolver.resolve(avatar.resName)?.let { ivAvatar.setImageResource(it.resId) }
                } else {
                    ivAvatar.setImageDrawable(null)
                }
            }
            2 -> {
                val avatarEnum = AvatarResolver.resolve(avatar.resName)
                // A name that does not resolve leaves the previous image in place.
                if (avatarEnum != null) ivAvatar.setImageResource(avatarEnum.resId)
            }
        }
        // The text is set for every item type, even when the avatar frame is hidden.
        tvCompText.text = config.desktopAudio.componentText
    }

    fun updateTextColor(widgetView: View, textContent: Context, config: DesktopAudioConfig) {
        // Collected again on each call, so no separate refresh step is needed.
        val textViews = mutableListOf<TextView>()
        WidgetImageUtils.collectTextViews(widgetView, textViews)
        textViews.forEach { tv ->
            TextColorBinder.bindTextColor(tv, config.textColor) {
                // The fallback applies the config's own colour directly to the view.
                tv.setTextColor(config.textColor.color)
            }
        }
    }

    fun updateBackground(widgetView: View, textContent: Context, config: DesktopAudioConfig, defaultConfig: DesktopAudioConfig) {
        val ivBg = widgetView.findViewById<ImageView>(R.id.ivBg)
        // If the loader uses its default path, the image comes from defaultConfig's background
        // resource.
        BackgroundLoader.load(
            textContent, ivBg,
            config.backgroundColor,
            onDefault = {
                ivBg.setImageResource(defaultConfig.backgroundColor.resId)
            }
        )
    }

    fun updateBackgroundAlpha(widgetView: View, textContent: Context, config: DesktopAudioConfig) {
        val ivBg = widgetView.findViewById<ImageView>(R.id.ivBg)
        ViewAlphaAnimator.applyAlpha(ivBg, config.alpha)
    }
}
