package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment 基类：布局创建后依次调用 initView -> initListener -> initData -> loadData，
 * 第一次 onResume 时调用 onLazyLoad
 */
abstract class BaseFragment : Fragment() {

    private var lazyLoaded = false

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initListener() {}

    open fun initData() {}

    open fun loadData() {}

    /** 第一次可见时加载 */
    open fun onLazyLoad() {}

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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initData()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoaded = true
            onLazyLoad()
        }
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
