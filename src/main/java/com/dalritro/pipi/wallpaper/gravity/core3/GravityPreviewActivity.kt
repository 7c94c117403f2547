/*
 * Full-screen vertical pager over gravity wallpapers passed as one serialized GravityBeanList,
 * with the adapter driving the live preview of the selected item. The companion tracks the most
 * recently created instance so other code can ask which page the current preview came from.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.VerticalPreviewActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag

/** Pages vertically through gravity wallpapers, one full screen each, with a live 4D preview of the one shown. */
class GravityPreviewActivity : VerticalPreviewActivity() {

    companion object {
        private const val EXTRA_LIST = "gravity_bean_list"

        private var current: GravityPreviewActivity? = null

        fun start(context: Context, beanList: GravityBeanList, pageTag: PageTag = PageTag.UNKNOWN) {
            // Empty lists never start the screen. initView checks again because the extra can
            // still be absent or of another type.
            if (beanList.listData.isEmpty()) return
            val intent = Intent(context, GravityPreviewActivity::class.java)
            intent.putExtra(EXTRA_LIST, beanList)
            startPage(context, intent, pageTag)
        }

        /** The page the preview shown now was opened from. */
        fun currentPageInfo(): PageTag = current?.pageTag ?: PageTag.UNKNOWN
    }

    private val adapter = GravityPreviewAdapter()

    override fun getLayoutId(): Int = R.layout.activity_gravity_preview

    override fun initView() {
        current = this
        val beanList = intent.getSerializableExtra(EXTRA_LIST) as? GravityBeanList
        if (beanList == null || beanList.listData.isEmpty()) {
            finish()
            return
        }
        adapter.setActivity(this)
        showPages(findViewById(R.id.rvGravityPreview), adapter, beanList.listData, beanList.position) { adapter.selectItem(it) }
    }

    override fun onDestroy() {
        adapter.releasePreview()
        // Cleared only if it still points here, so a newer preview opened before this one is
        // destroyed keeps its entry.
        if (current === this) current = null
        super.onDestroy()
    }
}
