/*
 * Backs a list of VIP products and decides which one starts out highlighted. selectProduct drops
 * auto-renewal products when a cached user profile exists, picks a default index on that list,
 * installs it as the adapter data and passes the chosen product to the callback. The default index
 * depends on whether the Ali payment app is installed and on which pay channels each product
 * offers.
 */
package com.dalritro.pipi.wallpaper.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.AppUserManager

abstract class BaseVipProductAdapter(layoutResId: Int) : BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutResId) {
    var selectedIndex = 0

    private fun findVipIndex(list: ArrayList<VipProductBean>): Int {
        for (i in list.indices) {
            if (PayManager.isAutoRenewalProduct(list[i])) return i
        }
        return -1
    }

    fun selectProduct(list: ArrayList<VipProductBean>, payType: PayType, onSelected: (VipProductBean) -> Unit) {
        // Auto-renewal products are hidden for users with a cached profile; the filtered result is
        // copied into a new ArrayList, so the caller's list is not modified.
        val list = if (AppUserManager.hasCachedUserProfile()) ArrayList(list.filter { !PayManager.isAutoRenewalProduct(it) }) else list
        // The index is computed on the same list that setNewData installs, so it lines up with
        // data.
        selectedIndex = pickDefaultIndex(list)
        setNewData(list)
        // An empty list still yields index 0, so this bounds check is what stops onSelected from
        // being called when there are no products.
        if ((selectedIndex in 0 until data.size)) {
            onSelected(data[selectedIndex])
        }
    }

    private fun findWxPayIndex(list: ArrayList<VipProductBean>): Int {
        return findIndexByPayType(list,PayType.WX)
    }
    private fun findAliPayIndex(list: ArrayList<VipProductBean>): Int {
        return findIndexByPayType(list,PayType.ALI)
    }

    /**
     * With Ali installed the order is first auto-renewal product, then first Ali-channel product,
     * then first WX-channel product, then 0. For example, [WX only, Ali and WX] with no
     * auto-renewal gives 1. Without Ali the same list gives 0.
     */
    private fun pickDefaultIndex(list: ArrayList<VipProductBean>): Int {
        if (PayManager.isAliInstalled()) {
            val vipIndex = findVipIndex(list)
            if (vipIndex != -1) return vipIndex

            val aliIndex = findAliPayIndex(list)
            if (aliIndex != -1) return aliIndex

            val wxIndex = findWxPayIndex(list)
            if (wxIndex != -1) return wxIndex

            return 0

        } else {
            val wxIndex = findWxPayIndex(list)
            if (wxIndex != -1) return wxIndex

            return 0
        }
    }

    /**
     * Products with a null payChannel are skipped, and the loop stops at the first product that
     * offers the channel, so the earliest match wins.
     */
    private fun findIndexByPayType(list: ArrayList<VipProductBean>,payType: PayType): Int {
        var result = -1
        for (index in list.indices) {
            val product = list[index]
            product.payChannel?.forEach {
                if (it.channelCode == payType.code) {
                    result = index
                }
            }
            if (result != -1) break
        }
        return result
    }

}
