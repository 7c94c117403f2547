/*
 * Stacks a horizontal product list, a pay-method group, an auto-renewal agreement box and an open
 * button, top to bottom. Tapping an item makes it the selected index, redraws the list and fits
 * the pay methods and the agreement box to that product through bindProduct. Products load through
 * PayManager and go to the adapter together with the current pay type. The open button hands the
 * product at the selected index to openVipCallback. release puts the default callback back and
 * removes the item listener.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * 启动会员页里的商品区：商品列表、支付方式、自动续费协议勾选和开通按钮；
 * 点开通时把选中的商品交给 [openVipCallback]。
 */
class VipProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class Scene { LAUNCH_VIP }

    var scene: Scene? = null

    var openVipCallback: (VipProductBean) -> Unit = VipProductOpenCallBack

    private val adapter by lazy(VipProductAdapterFactory)
    private val payTypeHelper: PayTypeViewHelper
    private val cbAgree: CheckBox

    /** 当前选中的支付方式 */
    val payType: PayType
        get() = payTypeHelper.payType

    init {
        orientation = VERTICAL
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@VipProductView.adapter
        })
        // The pay group gets its own frame, added before execute runs, so its buttons sit at this
        // position in the stack.
        val payRoot = FrameLayout(context)
        addView(payRoot)
        payTypeHelper = PayTypeViewHelper(payRoot)
        payTypeHelper.execute()
        // Stays hidden until bindProduct meets an auto-renewal product.
        cbAgree = CheckBox(context).apply {
            id = R.id.cbAgree
            visibility = View.GONE
        }
        addView(cbAgree)
        addView(TextView(context).apply {
            text = "Open VIP"
            setOnClickListener { selectedProduct()?.let { openVipCallback(it) } }
        })
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedIndex = position
            adapter.notifyDataSetChanged()
            selectedProduct()?.let { bindProduct(it) }
        }
        PayManager.getProductList { products ->
            adapter.selectProduct(products, payType) { bindProduct(it) }
        }
    }

    /**
     * Returns null when the index is outside the loaded list, for example before any products
     * arrive; the open button then does nothing.
     */
    private fun selectedProduct(): VipProductBean? = adapter.data.getOrNull(adapter.selectedIndex)

    private fun bindProduct(product: VipProductBean) {
        cbAgree.visibility = if (PayManager.isAutoRenewalProduct(product)) View.VISIBLE else View.GONE
        payTypeHelper.bindProduct(product)
    }

    fun release() {
        openVipCallback = VipProductOpenCallBack
        adapter.setOnItemClickListener(null)
    }
}
