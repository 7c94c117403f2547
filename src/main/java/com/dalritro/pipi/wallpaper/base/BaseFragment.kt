/*
 * Base of the app's fragments. It inflates getLayoutId, and once the view exists it calls the
 * setup hooks in a fixed order ending with loadData. onResume calls onLazyLoad once per view
 * lifetime and onRefreshUi every time, and onStop forwards to onPageStop. The page-selection hooks
 * are empty here and are driven from outside, for example by CategoryTabPages.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment 基类：onCreate 时调用 registerEventBus；布局创建后依次调用 setupContent -> initData
 * -> initView -> initFragments -> setupViewPager -> initRecyclerView -> initListener
 * -> bindAdapterListeners -> loadData；第一次 onResume 时调用 onLazyLoad，每次 onResume 调用 onRefreshUi
 */
abstract class BaseFragment : Fragment() {

    /**
     * True once onLazyLoad has run for the current view. It is cleared in onDestroyView, so a
     * fragment whose view is recreated, for example when a pager brings it back, lazy-loads again.
     */
    private var lazyLoaded = false

    abstract fun getLayoutId(): Int

    /** 在 initView 之前创建 presenter、adapter 等 */
    open fun setupContent() {}

    open fun initView() {}

    open fun initFragments() {}

    open fun setupViewPager() {}

    open fun initRecyclerView() {}

    open fun initListener() {}

    open fun bindAdapterListeners() {}

    open fun initData() {}

    open fun loadData() {}

    /** 重新加载页面数据（所在 tab 再次选中时由外层页面调用） */
    open fun refreshData() {}

    /** 第一次可见时加载 */
    open fun onLazyLoad() {}

    /** 每次回到前台时刷新界面 */
    open fun onRefreshUi() {}

    /** 需要接收 EventBus 事件的页面在此注册，onCreate 时调用一次 */
    open fun registerEventBus() {}

    /** 所在 tab 被选中 */
    open fun onPageSelected() {}

    /** 所在 tab 取消选中 */
    open fun onPageUnselected() {}

    /** 页面展示给用户 */
    open fun onPageShown() {}

    /** 页面不再可见 */
    open fun onPageStop() {}

    open fun findViewById(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not once per view, so a registration made here outlives
        // a destroyed view.
        registerEventBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
        initData()
        initView()
        initFragments()
        setupViewPager()
        initRecyclerView()
        initListener()
        bindAdapterListeners()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoaded = true
            onLazyLoad()
        }
        onRefreshUi()
    }

    override fun onStop() {
        super.onStop()
        onPageStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lazyLoaded = false
        clearViewCache()
    }
}
