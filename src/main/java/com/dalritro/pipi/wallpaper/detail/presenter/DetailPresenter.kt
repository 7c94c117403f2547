package com.dalritro.pipi.wallpaper.detail.presenter

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.DetailArguments

/** Opens the wallpaper detail screen from any list and remembers the category it came from. */
object DetailPresenter {

    /** What setting a wallpaper from the detail screen is for. */
    enum class TargetScene {
        COMMON,
        SET_TEXT_LOCK,
        SET_CHARGE_ANIM
    }

    private var currentCategory: CategoryBean? = null

    /** The arguments of the detail screen being opened; read once by [DetailActivity]. */
    private var pendingArguments: DetailArguments? = null

    fun getCurrentCategory(): CategoryBean? = currentCategory

    fun takeArguments(): DetailArguments? = pendingArguments.also { pendingArguments = null }

    /**
     * @param type wallpaper type of the list: 0 dynamic (video), 1 static (picture)
     * @param source which list of the calling page the wallpapers come from
     * @param setTypes set scenes in which the detail screen skips its ad
     */
    fun startDetail(
        context: Context,
        extra: DetailArguments,
        type: Int = 0,
        pageTag: PageTag = PageTag.UNKNOWN,
        category: CategoryBean? = null,
        categoryId: Int = 0,
        source: Int = 0,
        setTypes: IntArray? = null,
        targetScene: TargetScene = TargetScene.COMMON
    ) {
        if (extra.list.isEmpty()) return
        currentCategory = category ?: if (categoryId != 0) CategoryBean().also { it.id = categoryId } else null
        pendingArguments = extra
        val intent = Intent(context, DetailActivity::class.java)
        intent.putExtra(DetailActivity.EXTRA_TYPE, type)
        intent.putExtra(DetailActivity.EXTRA_SET_TYPES, setTypes)
        intent.putExtra(DetailActivity.EXTRA_TARGET_SCENE, targetScene.name)
        BaseActivity.startPage(context, intent, pageTag)
    }
}
