/*
 * Keeps the row's root view and looks up its author name and photo views once, when the holder is
 * built, so each bind reuses them.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import com.sunny.qtbz.R

class VipBannerHolder(@NonNull rootView: View) : RecyclerView.ViewHolder(rootView) {
    var rootView: View = rootView
    var authorName: TextView = rootView.findViewById(R.id.tvAuthorName)
    var authorPhoto: ImageView = rootView.findViewById(R.id.imgAuthorPhoto)
}
