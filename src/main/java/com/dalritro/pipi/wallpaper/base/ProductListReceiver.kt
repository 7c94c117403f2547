/*
 * Accepts a product list and ignores it, since its body is empty.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

val ProductListReceiver : (ArrayList<VipProductBean>) -> Unit = {}
