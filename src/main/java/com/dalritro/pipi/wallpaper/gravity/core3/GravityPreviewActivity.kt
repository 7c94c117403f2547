package com.dalritro.pipi.wallpaper.gravity.core3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.asVerticalPager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import unnamed.ActivityHelper

/** Pages vertically through gravity wallpapers, one full screen each, with a live 4D preview of the one shown. */
class GravityPreviewActivity : BaseActivity() {

    companion object {
        private const val EXTRA_LIST = "gravity_bean_list"

        private var current: GravityPreviewActivity? = null

        fun start(context: Context, beanList: GravityBeanList, pageTag: PageTag = PageTag.UNKNOWN) {
            if (beanList.listData.isEmpty()) return
            val intent = Intent(context, GravityPreviewActivity::class.java)
            intent.putExtra(EXTRA_LIST, beanList)
            ActivityHelper.putPageTag(intent, pageTag)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** The page the preview shown now was opened from. */
        fun currentPageInfo(): PageTag = current?.pageTag ?: PageTag.UNKNOWN
    }

    private val adapter = GravityPreviewAdapter()
    private var shownPosition = -1

    override fun getLayoutId(): Int = R.layout.activity_gravity_preview

    override fun useDefaultStatusBar(): Boolean = false

    override fun initView() {
        current = this
        val beanList = intent.getSerializableExtra(EXTRA_LIST) as? GravityBeanList
        if (beanList == null || beanList.listData.isEmpty()) {
            finish()
            return
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { finish() }
        adapter.setActivity(this)
        val recyclerView = findViewById<RecyclerView>(R.id.rvGravityPreview)
        adapter.setList(beanList.listData)
        val position = beanList.position.coerceIn(0, beanList.listData.size - 1)
        recyclerView.asVerticalPager(adapter, position) { show(it) }
        recyclerView.post { show(position) }
    }

    private fun show(position: Int) {
        if (position < 0 || position == shownPosition) return
        shownPosition = position
        adapter.selectItem(position)
    }

    override fun onDestroy() {
        adapter.releasePreview()
        if (current === this) current = null
        super.onDestroy()
    }
}
