/*
 * Shows a list of banner entries in a banner view. onCreateHolder inflates a row and wraps it in
 * VipBannerHolder, and onBindView fills in the name and loads the photo. addData appends to the
 * same list the superclass was given.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.youth.banner.adapter.BannerAdapter
import com.dalritro.pipi.wallpaper.R

import java.util.ArrayList

import unnamed.ImageLoader
import unnamed.ImageRequest

class VipBannerAdapter(var context: Context, var data: ArrayList<OpenVipBannerItemBean>?) :
    BannerAdapter<OpenVipBannerItemBean, VipBannerHolder>(data) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VipBannerHolder {
        val layoutId = R.layout.item_open_vip_banner
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return VipBannerHolder(view)
    }
    /**
     * A null holder skips binding. A null item sets the name to null and loads no URL, so the
     * placeholder icon shows.
     */
    override fun onBindView(holder: VipBannerHolder?, data: OpenVipBannerItemBean?, position: Int, size: Int) {
        holder?.apply {
            authorName.text = data?.userName
            (ImageLoader.with(context).load(data?.userHeadUrl).placeholder(R.mipmap.icon) as ImageRequest).into(authorPhoto)
        }
    }

    fun addData(data: ArrayList<OpenVipBannerItemBean>) {
        // Appends to the list passed to the superclass; when that list is null, nothing happens.
        this.data?.addAll(data)
    }
}
