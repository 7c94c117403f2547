/*
 * Shows a picker of six secret-protection questions with a close icon and reports the user's
 * choice through a listener. Setup is deferred with post and then runs in a fixed order: inflate
 * the layout, attach the adapter, bind click handlers, then fill the list. Tapping a row forwards
 * its IssuesEnum, and tapping the close icon calls onClose. View lookups go through a per-instance
 * id-to-view map.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class IssuesPopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    /**
     * Callback pair set through setListener; it is read at click time, so setting it after setup
     * still takes effect.
     */
    interface IssuesPopListener {
        fun onIssueSelected(issue: IssuesEnum)
        fun onClose()
    }

    private var listener: IssuesPopListener? = null
    private val adapter = IssuesSelectAdapter()

    inner class IssuesSelectAdapter :
        BaseQuickAdapter<IssuesEnum, BaseViewHolder>(R.layout.item_text_lock_secret_protection_issues_pop_list) {
        public override fun convert(holder: BaseViewHolder, item: IssuesEnum) {
            // Each row shows the enum's key text.
            holder.itemView.findViewById<TextView>(R.id.textDetail).text = item.key
        }
    }

    init {
        // post queues setup for later on the view's message loop, so inflation happens after
        // construction returns.
        post {
            initLayout(this)
        }
    }


    /**
     * Inflation must come first, because bindEvents and the adapter wiring look up views that only
     * exist after inflate.
     */
    private fun initLayout(layout: IssuesPopLayout) {
        layout.initRecyclerView()
        layout.bindEvents()
        layout.loadIssues()
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_secret_protection_issues_pop_list, this)
        (findCachedView(R.id.popRecyclerView) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.popRecyclerView) as RecyclerView).adapter = adapter
    }

    /**
     * 绑定事件监听
     */
    private fun bindEvents() {
        // position indexes adapter.data, so row 0 maps to issues_1 given the order loadIssues
        // builds.
        adapter.setOnItemClickListener { _, _, position ->
            val issue = adapter.data[position]
            listener?.onIssueSelected(issue)
        }
        (findCachedView(R.id.close) as ImageView).setOnClickListener {
            listener?.onClose()
        }
    }

    /**
     * 加载1-6的密保问题
     */
    private fun loadIssues() {
        // Insertion order here is the display order; setList replaces any earlier data rather than
        // appending.
        val issues: List<IssuesEnum> = mutableListOf<IssuesEnum>().apply {
            add(IssuesEnum.issues_1)
            add(IssuesEnum.issues_2)
            add(IssuesEnum.issues_3)
            add(IssuesEnum.issues_4)
            add(IssuesEnum.issues_5)
            add(IssuesEnum.issues_6)
        }
        adapter.setList(issues)
    }

    fun setListener(listener: IssuesPopListener) {
        this.listener = listener
    }

    val views = mutableMapOf<Int, View>()
    fun clearViews() {
        views.clear()
    }

    /**
     * Only found views are stored, so a miss is looked up again on the next call and returns null.
     */
    fun findCachedView(id: Int): View? {
        var view = views[id]
        if (view == null) {
            view = findViewById(id)
            if (view == null) {
                return null
            }
            views[id] = view
        }
        return view
    }
}
