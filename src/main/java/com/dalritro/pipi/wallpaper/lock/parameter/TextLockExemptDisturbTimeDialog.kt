/*
 * Bottom popup that lists every ExemptDisturbTimeEnum value in declaration order. A tapped value
 * goes to the constructor's listener, and the popup is then dismissed. The close button dismisses
 * without calling the listener, so no value reaches the caller in that case.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

/**
 * 文字锁免打扰时间弹窗：解锁后多久内不再弹出，选中一项即回调并关闭
 */
class TextLockExemptDisturbTimeDialog(
    context: Context,
    val listener: (ExemptDisturbTimeEnum) -> Unit
) : BaseBottomPopupView(context) {

    /**
     * time is in milliseconds, from 0 for None up to 3,600,000 for one hour. enumName is the label
     * shown in the list.
     */
    enum class ExemptDisturbTimeEnum(val time: Long, val enumName: String) {
        None(0L, "None"),
        FiveMinutes(5 * 60 * 1000L, "5 minutes"),
        FifteenMinutes(15 * 60 * 1000L, "15 minutes"),
        HalfHour(30 * 60 * 1000L, "30 minutes"),
        OneHour(60 * 60 * 1000L, "1 hour")
    }

    private val adapter = object :
        BaseQuickAdapter<ExemptDisturbTimeEnum, BaseViewHolder>(R.layout.item_text_lock_exempt_disturb_time) {
        override fun convert(holder: BaseViewHolder, item: ExemptDisturbTimeEnum) {
            holder.setText(R.id.timeName, item.enumName)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_text_lock_exempt_disturb_time

    override fun initView() {
        findViewById<RecyclerView>(R.id.timeList).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.timeList).adapter = adapter
        // values() sets the order the user sees, so a new constant appears at its declared
        // position.
        adapter.setList(ExemptDisturbTimeEnum.values().toList())
        // The listener runs before dismiss, while the dialog is still showing.
        adapter.setOnItemClickListener { _, _, position ->
            listener.invoke(adapter.data[position])
            dismiss()
        }
        findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
    }
}
