/*
 * Builds a radio group of pay methods inside the given view and tracks which one is checked. Call
 * setStyle before execute, because execute reads the style only once, to lay the group out
 * horizontally for the open-VIP dialog and vertically for the other styles. execute makes one
 * button per PayType value and picks the starting method. bindProduct later hides the methods a
 * product lacks. payType follows both select calls and user taps, the taps arriving through the
 * group's listener.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * 会员页/开通弹窗里的支付方式选择：在 [root] 中放一组单选（支付宝、微信），
 * 默认装了支付宝选支付宝，否则选微信；选中商品后只留商品支持的支付方式。
 */
class PayTypeViewHelper(private val root: View) {

    enum class Style { DEFAULT, NATURE, OPEN_VIP_DIALOG }

    var style: Style = Style.DEFAULT
        private set

    /** 当前选中的支付方式 */
    var payType: PayType = PayType.ALI
        private set

    /**
     * Insertion-ordered, so the buttons keep PayType.values() order; the map stays empty until
     * execute runs.
     */
    private val buttons = LinkedHashMap<PayType, RadioButton>()

    fun setStyle(style: Style) {
        this.style = style
    }

    fun execute() {
        val group = RadioGroup(root.context).apply {
            orientation = if (style == Style.OPEN_VIP_DIALOG) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        }
        PayType.values().forEach { type ->
            val button = RadioButton(root.context).apply {
                id = View.generateViewId()
                text = type.des
            }
            buttons[type] = button
            group.addView(button)
        }
        // Maps the checked view id back to its type; each button has a unique id from
        // generateViewId.
        group.setOnCheckedChangeListener { _, checkedId ->
            buttons.entries.firstOrNull { it.value.id == checkedId }?.let { payType = it.key }
        }
        (root as? ViewGroup)?.addView(group)
        select(if (PayManager.isAliInstalled()) PayType.ALI else PayType.WX)
    }

    /** 选中商品后：只显示商品支持的支付方式（商品未列出时全部显示） */
    fun bindProduct(product: VipProductBean) {
        val codes = product.payChannel?.map { it.channelCode }.orEmpty()
        // With no channels listed, codes is empty and every type counts as supported. If the
        // listed channels match no type, every button is hidden and payType stays as it was.
        val supported = PayType.values().filter { codes.isEmpty() || it.code in codes }
        buttons.forEach { (type, button) -> button.visibility = if (type in supported) View.VISIBLE else View.GONE }
        if (payType !in supported && supported.isNotEmpty()) {
            select(supported.first())
        }
    }

    private fun select(type: PayType) {
        payType = type
        buttons[type]?.isChecked = true
    }
}
