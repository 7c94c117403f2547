/*
 * Shows a vertical list of five fixed entries, each pairing a decoded label with a CourseType, and
 * opens a course video dialog for the tapped entry's type. The list is attached to the shared
 * adapter in initRecyclerView, its clicks are handled in initListener, and loadData fills it. The
 * adapter's data order links a clicked position back to its entry.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.CourseType
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog

import kotlinx.android.synthetic.main.activity_course_4_decorate.*

import unnamed.DialogFactory
import unnamed.StringUtils2

class Course4DecorateAct : BaseActivity() {
    /**
     * Row model: info is the only text shown in the row, and type picks the course passed to the
     * video dialog.
     */
    data class DecorateItem(
        var info: String,
        var type: CourseType
    )

    /**
     * Binds each row by setting only its tvInfo text, so the type never appears on screen.
     */
    class Adapter :
        BaseQuickAdapter<DecorateItem, BaseViewHolder>(R.layout.item_course_4_decorate_act_list) {
        override fun convert(holder: BaseViewHolder, item: DecorateItem) {
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.info
        }
    }

    /**
     * Lazy, so the three setup overrides share one adapter whichever of them touches it first.
     */
    val adapter: Adapter by lazy {
        Adapter()
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        rcvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcvList.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        imgBack.setOnClickListener { finish() }
        // If reading the entry at pos throws, for example because pos is out of range, the
        // exception is swallowed and the tap does nothing.
        adapter.setOnItemClickListener { _, _, pos ->
            try {
                val item = adapter.data.get(pos)
                showCourseVideo(item)
            } catch (e: Exception) {
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // setList replaces any existing data with these five entries, so their order here is both
        // the display order and the mapping that click positions use.
        adapter.setList(
            arrayListOf(
                DecorateItem(StringUtils2.decode(""), CourseType.PERMISSION_FOR_DECORATE_OPPO),
                DecorateItem(StringUtils2.decode(""), CourseType.PERMISSION_FOR_DECORATE_VIVO),
                DecorateItem(StringUtils2.decode(""), CourseType.PERMISSION_FOR_DECORATE_HW),
                DecorateItem(StringUtils2.decode(""), CourseType.PERMISSION_FOR_DECORATE_HONOR),
                DecorateItem(StringUtils2.decode(""), CourseType.PERMISSION_FOR_DECORATE_XM)
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_4_decorate
    }

    /**
     * Wraps a CourseVideoDialog for the item's type as the builder's custom content and shows it
     * at once.
     */
    private fun showCourseVideo(item: DecorateItem) {
        DialogFactory.Builder(this)
            .asCustom(CourseVideoDialog(this, item.type))
            .show()
    }
}
