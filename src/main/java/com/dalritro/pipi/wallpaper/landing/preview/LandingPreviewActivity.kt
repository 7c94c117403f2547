/*
 * Opens with a serialized LandingBeanList and pages through its items, starting at the list's
 * position. Each selected page index goes to LandingPreviewAdapter. A static reference to the
 * running instance lets getCategoryBean answer from any caller. initView sets that reference, and
 * onDestroy clears it only if it still points at this instance. When the chooser returns and
 * PreviewState allows it, the set is recorded for the adapter's current item.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.VerticalPreviewActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import unnamed.PreviewState

/** Pages vertically through landing wallpapers, one full screen each, with a live preview of the one shown. */
class LandingPreviewActivity : VerticalPreviewActivity() {

    companion object {
        private const val EXTRA_LIST = "landing_bean_list"
        private const val EXTRA_CATEGORY = "landing_category"

        /**
         * Holds the newest instance. A second preview opened on top replaces it, and the older
         * one's onDestroy leaves the newer reference alone.
         */
        private var current: LandingPreviewActivity? = null

        fun start(
            context: Context,
            beanList: LandingBeanList,
            category: CategoryBean? = null,
            pageTag: PageTag = PageTag.UNKNOWN
        ) {
            // An empty list opens nothing and reports no error to the caller.
            if (beanList.listData.isEmpty()) return
            val intent = Intent(context, LandingPreviewActivity::class.java)
            intent.putExtra(EXTRA_LIST, beanList)
            intent.putExtra(EXTRA_CATEGORY, category)
            startPage(context, intent, pageTag)
        }

        /** The category the preview shown now was opened from. */
        fun getCategoryBean(): CategoryBean? = current?.adapter?.getCategory()
    }

    private val adapter = LandingPreviewAdapter()

    override fun getLayoutId(): Int = R.layout.activity_landing_preview

    override fun initView() {
        // Set before the extras are checked, so an activity that finishes at once is still current
        // until its onDestroy.
        current = this
        val beanList = intent.getSerializableExtra(EXTRA_LIST) as? LandingBeanList
        // A missing, wrong-typed or empty list closes the page instead of showing an empty pager.
        if (beanList == null || beanList.listData.isEmpty()) {
            finish()
            return
        }
        adapter.setActivity(this)
        adapter.setCategory(intent.getSerializableExtra(EXTRA_CATEGORY) as? CategoryBean)
        showPages(findViewById(R.id.rvLandingPreview), adapter, beanList.listData, beanList.position) { adapter.selectPosition(it) }
    }

    /** The live-wallpaper chooser opened by LandingWallpaperHelper returns here (request code 400). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Counted only when PreviewState.canPreview allows it. The state is marked and cleared
        // before the set is recorded for the adapter's current item.
        if (requestCode == 400 && PreviewState.canPreview(this)) {
            PreviewState.markPreviewed()
            PreviewState.clearPreview()
            WallPaperModuleHelper.recordSetSuccess(
                this, SetSuccessScene.GRAVITY_WALLPAPER, adapter.getCurrentItem(), pageTag
            )
        }
    }

    override fun onDestroy() {
        if (current === this) current = null
        super.onDestroy()
    }
}
