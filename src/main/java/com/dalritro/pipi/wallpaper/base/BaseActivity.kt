/*
 * Base of the app's activities. onCreate records the page in a shared stack, styles the status
 * bar, sets the layout from getLayoutId, optionally registers with EventBus, and then calls the
 * empty hooks in one fixed order. onDestroy undoes the registration and removes the stack entry.
 * The companion exposes that stack to find the live pages and the top one. startPage opens a page
 * with a PageTag stored in its Intent, and pageTag reads that tag back by id.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityHelper
import unnamed.StringDecoder

/**
 * 页面基类：setContentView(getLayoutId()) 后依次调用
 * readIntentExtras -> setupContent -> initData -> loadData -> initView -> initFragments -> setupViewPager
 * -> initRecyclerView -> initListener
 */
abstract class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Holds each BaseActivity from its onCreate to its onDestroy, in creation order.
         * activities() returns a copy, so callers can iterate over it while pages open or close.
         */
        private val activityStack = mutableListOf<Activity>()

        /** 当前存活的页面，先打开的在前 */
        fun activities(): List<Activity> = activityStack.toList()

        /** 栈顶页面 */
        fun topActivity(): Activity? = activityStack.lastOrNull()

        /** 打开 [intent] 指向的页面并带上来源 [pageTag]；不是从 Activity 打开时放进新任务栈 */
        fun startPage(context: Context, intent: Intent, pageTag: PageTag) {
            ActivityHelper.putPageTag(intent, pageTag)
            // A non-Activity context has no task to join, so Android needs FLAG_ACTIVITY_NEW_TASK
            // to start an activity from it.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** 打开本页面时 Intent 带来的页面标识 */
    val pageTag: PageTag
        get() = ActivityHelper.pageTagById(intent.getIntExtra(StringDecoder.decode(""), -1))

    /** 是否由基类注册 EventBus */
    open val needEventBus: Boolean
        get() = false

    abstract fun getLayoutId(): Int

    /** 是否使用默认的状态栏样式（透明、深色图标） */
    open fun useDefaultStatusBar(): Boolean = true

    /** 本页面是否允许展示全屏广告 */
    open fun isAdAllowed(): Boolean = true

    open fun readIntentExtras() {}

    /** 在 initView 之前创建 presenter、adapter 等 */
    open fun setupContent() {}

    open fun initView() {}

    open fun initFragments() {}

    open fun setupViewPager() {}

    open fun initRecyclerView() {}

    open fun initListener() {}

    open fun initData() {}

    open fun loadData() {}

    open fun findCachedViewById(id: Int): View? = findViewById(id)

    open fun clearViewCache() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityStack.add(this)
        if (useDefaultStatusBar()) {
            BarUtils.transparentStatusBar(this)
            BarUtils.setStatusBarLightMode(this, true)
        }
        setContentView(getLayoutId())
        // The isRegistered check stops a second registration, which EventBus would reject with an
        // exception, when a subclass has already registered itself.
        if (needEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        readIntentExtras()
        setupContent()
        // initData and loadData run before initView, so neither of them may rely on views that
        // initView configures.
        initData()
        loadData()
        initView()
        initFragments()
        setupViewPager()
        initRecyclerView()
        initListener()
    }

    override fun onDestroy() {
        if (needEventBus) {
            EventBus.getDefault().unregister(this)
        }
        activityStack.remove(this)
        clearViewCache()
        super.onDestroy()
    }
}
