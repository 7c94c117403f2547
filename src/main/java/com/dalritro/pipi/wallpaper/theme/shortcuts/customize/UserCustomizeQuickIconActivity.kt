/*
 * Runs a screen where the user fills a list of shortcut rows, each pairing an installed app with a
 * themed name and icon, then submits the complete rows as shortcuts. setupContent registers the
 * activity with EventBus and ShortcutsManager and attaches a footer holding the add button, and
 * initView wires the list and starts the tutorial flow. The listener callbacks addBlankItem,
 * clearItem and updateItem change the adapter's rows in place and then redraw the list. On
 * confirm, addShortcuts keeps only rows with all five fields set and hands them to
 * ShortcutsManager.submitBeans. onDestroy undoes both registrations.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.animation.Animator
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.theme.guide.CustomizeIconDialog
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CourseWidgetLauncher
import unnamed.CustomizeQuickIconListener
import unnamed.DialogFactory
import unnamed.SensorsTracker
import unnamed.StatusEvent
import unnamed.StringDecoder
import unnamed.ThemeTracker

/**
 * 用户自定义快捷方式图标 Activity
 *
 * 该页面允许用户自定义桌面快捷方式的图标。用户可以为常用应用设置个性化的图标。
 * 页面支持动态添加空白项，用户可以为每个空白项配置不同的应用和图标。
 *
 * ## 主要功能
 * 1. 动态管理快捷方式项，支持添加和清空
 * 2. 为每个快捷方式项选择应用和自定义图标
 * 3. EventBus 监听事件
 * 4. 提交用户自定义的快捷方式配置
 * 5. 提供使用教程和帮助对话框
 *
 * @see BaseActivity
 */
class UserCustomizeQuickIconActivity : BaseActivity(), CustomizeQuickIconListener {

    /** 自定义快捷图标适配器，管理 RecyclerView 中的项目数据 */
    private val adapter = CustomizeQuickIconAdapter(this)

    /** 加载更多视图，包含添加图标按钮 */
    private var loadMoreView: View? = null

    /**
     * 加载使用教程
     *
     * 满足条件时显示引导对话框和动画
     */
    private fun loadTutorial() {
        // The tutorial frame is hidden only on this branch and shown again from the dialog
        // callback; when the check is false, the frame keeps whatever visibility the layout gives
        // it.
        if (ThemeTracker.isEnabled()) {
            findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).setVisibility(View.GONE)

            // 显示自定义图标引导对话框
            DialogFactory.Builder(this)
                .setCondition(false)
                .asCustom(CustomizeIconDialog(this) { doAction ->
                    if (doAction) {
                        // 播放引导动画
                        findViewById<LottieAnimationView>(R.id.guideEndAnimation).setVisibility(View.VISIBLE)

                        // 添加动画监听器
                        findViewById<LottieAnimationView>(R.id.guideEndAnimation)
                            .addAnimatorListener(object : Animator.AnimatorListener {
                                // Animator.AnimatorListener is an interface, so all four callbacks
                                // must be overridden; only onAnimationEnd does any work.
                                override fun onAnimationRepeat(animation: Animator?) {}
                                // The tutorial frame appears only after the animation has
                                // finished, so it does not overlap the playing Lottie view.
                                override fun onAnimationEnd(animation: Animator?) {
                                    // 动画结束后隐藏动画视图，显示教程视图
                                    findViewById<LottieAnimationView>(R.id.guideEndAnimation).setVisibility(View.GONE)
                                    findViewById<FrameLayout>(R.id.customizeQuickIconTutorial)
                                        .setVisibility(View.VISIBLE)
                                }

                                // Cancelling the animation does not reach onAnimationEnd's body
                                // here, so it leaves the tutorial frame hidden.
                                override fun onAnimationCancel(animation: Animator?) {}
                                override fun onAnimationStart(animation: Animator?) {}
                            })

                        // 开始播放动画
                        findViewById<LottieAnimationView>(R.id.guideEndAnimation).playAnimation()
                    } else {
                        // 直接显示教程
                        findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).setVisibility(View.VISIBLE)
                    }
                })
                .show()
        }
    }

    /**
     * 填充布局 XML
     *
     * @return 布局资源 ID
     */
    override fun getLayoutId(): Int = R.layout.activity_user_customize_quick_icon

    /**
     * 设置适配器
     *
     * 注册 EventBus 事件监听和快捷方式相关监听器
     */
    override fun setupContent() {
        // The base setup runs before registration, so anything the base class prepares is in place
        // before events can arrive.
        super.setupContent()

        // 注册 EventBus
        EventBus.getDefault().register(this)

        // 注册快捷方式监听
        ShortcutsManager.register(this)

        // 初始化加载更多视图
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_user_customize_quick_icon_load_more, null)
        // The footer is placed after the last row, so the add button stays below the list as rows
        // are added. initListener later dereferences loadMoreView with !!, so this assignment has
        // to happen before listeners are bound.
        adapter.addFooterView(loadMoreView!!)
        adapter.bindActivity(this)
    }

    /**
     * 初始化视图
     *
     * 配置 RecyclerView 和提示文本
     */
    override fun initView() {
        super.initView()

        // 配置 RecyclerView
        findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView).apply {
            // The list is vertical and not reversed, so row index 0 is at the top and matches
            // adapter.data[0] in the callbacks.
            setLayoutManager(LinearLayoutManager(this@UserCustomizeQuickIconActivity, RecyclerView.VERTICAL, false))
            setAdapter(this@UserCustomizeQuickIconActivity.adapter)
        }

        // 配置提示文本
        SpanUtils.with(findViewById<TextView>(R.id.hintTextView))
            .append(StringDecoder.decode("")).setUnderline()
            .create()

        // 加载教程
        loadTutorial()
    }

    /**
     * 添加空白项
     *
     * 用户点击"添加"按钮时调用
     */
    override fun addBlankItem() {
        // items is used only when the list is replaced, and it starts with one blank row.
        val items = ArrayList<CustomizeQuickBean>()
        items.add(CustomizeQuickBean())

        // 数据不超过1项时提交2个空白项，否则追加1个
        if (adapter.data.size <= 1) {
            items.add(CustomizeQuickBean())
            adapter.setList(items)
        } else {
            adapter.addData(CustomizeQuickBean())
        }
    }

    /**
     * 清空指定项
     *
     * 将指定位置的快捷方式项重置为空状态
     *
     * @param index 要清空的项索引
     */
    override fun clearItem(index: Int) {
        // index must be a valid row; an out-of-range value throws from the list access before any
        // field is reset.
        val bean: CustomizeQuickBean = adapter.data[index]
        bean.appPackName = null
        bean.appIcon = null
        // Both name fields are reset to StringDecoder's output instead of null, while the package
        // and both icons become null. Either way, isBeanComplete rejects the row until it is
        // filled again.
        bean.appName = StringDecoder.decode("")
        bean.beenSelected = false
        bean.themeAppIcon = null
        bean.themeAppName = StringDecoder.decode("")

        // 通知适配器数据变化
        adapter.notifyDataSetChanged()
    }

    /**
     * 更新指定项
     *
     * 更新快捷方式项的应用信息和图标配置
     *
     * @param index 要更新的项索引
     * @param inBean 新的快捷方式配置数据
     */
    override fun updateItem(index: Int, inBean: CustomizeQuickBean) {
        // This merges inBean into the existing row. Only non-empty strings and non-null icons
        // overwrite, so updateItem cannot clear a field, which is what clearItem is for, and
        // beenSelected is left untouched.
        val bean: CustomizeQuickBean = adapter.data[index]

        // 更新应用包名
        if (!TextUtils.isEmpty(inBean.appPackName)) {
            bean.appPackName = inBean.appPackName
        }

        // 更新主题应用图标
        if (inBean.themeAppIcon != null) {
            bean.themeAppIcon = inBean.themeAppIcon
        }

        // 更新主题应用名称
        if (!TextUtils.isEmpty(inBean.themeAppName)) {
            bean.themeAppName = inBean.themeAppName
        }

        // 更新应用名称
        if (!TextUtils.isEmpty(inBean.appName)) {
            bean.appName = inBean.appName
        }

        // 更新应用图标
        if (inBean.appIcon != null) {
            // After the merge a single redraw covers all changed fields, whichever subset inBean
            // supplied.
            bean.appIcon = inBean.appIcon
        }

        // 通知适配器刷新界面
        adapter.notifyDataSetChanged()
    }

    /**
     * 绑定事件监听器
     *
     * 绑定关闭、确认、添加图标、帮助和教程等按钮的点击事件
     */
    override fun initListener() {
        // Each handler receives this activity explicitly and acts through it.
        val activity = this@UserCustomizeQuickIconActivity

        // 绑定关闭按钮点击事件
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { handleCloseClick(activity, it) }

        // 绑定确认按钮点击事件
        findViewById<TextView>(R.id.customizeQuickIconConfirm).setOnClickListener { handleConfirmClick(activity, it) }

        // 绑定添加图标按钮点击事件
        loadMoreView!!.findViewById<ImageView>(R.id.addAppIconView)
            .setOnClickListener { handleAddIconClick(activity, it) }

        // 绑定帮助文本点击事件
        findViewById<TextView>(R.id.hintTextView).setOnClickListener { handleHintClick(activity, it) }

        // 绑定教程区域点击事件
        findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).setOnClickListener { handleTutorialClick(activity, it) }
    }

    /**
     * 处理关闭按钮点击事件
     *
     * @param activity 当前 Activity 实例
     * @param view 点击的视图
     */
    private fun handleCloseClick(activity: UserCustomizeQuickIconActivity, view: View) {
        // Closing discards the rows the user has not confirmed; nothing is submitted on this path.
        activity.finish()
    }

    /**
     * 处理确认按钮点击事件
     *
     * @param activity 当前 Activity 实例
     * @param view 点击的视图
     */
    private fun handleConfirmClick(activity: UserCustomizeQuickIconActivity, view: View) {
        // 追踪确认按钮点击事件
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        // The tracking call runs first, so a click is recorded even when no row is complete and
        // only the toast appears.
        activity.addShortcuts()
    }

    /**
     * 处理添加图标按钮点击事件
     *
     * @param activity 当前 Activity 实例
     * @param view 点击的视图
     */
    private fun handleAddIconClick(activity: UserCustomizeQuickIconActivity, view: View) {
        // 追踪添加图标按钮点击事件
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        // This follows the same sizing rule as the listener callback: tapping with 0 or 1 rows
        // resets the list to two blanks.
        activity.addBlankItem()
    }

    /**
     * 处理帮助文本点击事件
     *
     * @param activity 当前 Activity 实例
     * @param view 点击的视图
     */
    private fun handleHintClick(activity: UserCustomizeQuickIconActivity, view: View) {
        // 追踪帮助文本点击事件
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        // 显示快捷方式权限请求对话框
        DialogFactory.Builder(activity)
            .asCustom(RequestPermissionDialog(activity))
            .show()
    }

    /**
     * 处理教程区域点击事件
     *
     * @param activity 当前 Activity 实例
     * @param view 点击的视图
     */
    private fun handleTutorialClick(activity: UserCustomizeQuickIconActivity, view: View) {
        // 追踪教程区域点击事件
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        // 显示自定义图标教程
        CourseWidgetLauncher.showCustomIcon(activity, true)
    }

    /**
     * 添加快捷方式
     *
     * 将用户配置的快捷方式信息转换为 AppInfoBean 列表并提交
     */
    private fun addShortcuts() {
        // Rows are collected in adapter order, and incomplete rows are skipped rather than
        // rejecting the whole submission.
        val beans = ArrayList<AppInfoBean>()

        // 遍历所有项，将完整的配置转换为 AppInfoBean
        for (customBean in adapter.data) {
            // For example, with three rows of which only the second has all five fields, beans
            // ends up holding one entry.
            if (isBeanComplete(customBean)) {
                val infoBean = AppInfoBean()
                // themeId is read from the clock separately for each bean, in milliseconds since
                // the epoch.
                infoBean.themeId = System.currentTimeMillis()
                // isBeanComplete has already rejected null or empty names and packages, so these
                // !! assertions hold for rows that reach this point.
                infoBean.label = customBean.themeAppName!!
                infoBean.packageName = customBean.appPackName!!
                // The themed bitmap becomes the shortcut icon, wrapped with this activity's
                // resources so it takes their display density. The original appIcon is checked but
                // not copied into the AppInfoBean.
                infoBean.icon = BitmapDrawable(resources, customBean.themeAppIcon)
                beans.add(infoBean)
            }
        }

        // 检查添加的快捷方式数量，并提交给 ShortcutsManager
        if (beans.size >= 1) {
            // Submission happens once with the whole list rather than once per row.
            ShortcutsManager.submitBeans(beans)
        } else {
            // Reached when no row is complete, for example right after the list was reset to
            // blanks.
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * 判断快捷方式项是否完整
     *
     * @param bean 要检查的快捷方式项
     * @return 如果所有必要字段都已填充返回 true，否则返回 false
     */
    private fun isBeanComplete(bean: CustomizeQuickBean): Boolean {
        // 检查包名
        if (TextUtils.isEmpty(bean.appPackName)) {
            // An empty string and null are treated alike by TextUtils.isEmpty, so either one fails
            // the check.
            return false
        }
        // 检查主题应用名称
        if (TextUtils.isEmpty(bean.themeAppName)) {
            return false
        }
        // 检查应用名称
        if (TextUtils.isEmpty(bean.appName)) {
            return false
        }
        // 检查主题应用图标
        if (bean.themeAppIcon == null) {
            return false
        }
        // 检查应用图标
        if (bean.appIcon == null) {
            // appIcon is required for completeness even though addShortcuts does not read it.
            return false
        }
        // All five fields are present; beenSelected plays no part in the result.
        return true
    }

    /**
     * EventBus 事件接收方法
     *
     * 接收状态事件并进行追踪
     *
     * @param event 状态事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusEvent) {
        // Delivery is on the main thread. The event's contents are not read, so every StatusEvent
        // produces the same tracking call.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    /**
     * Activity 启动时调用
     *
     * 追踪页面浏览事件
     */
    override fun onStart() {
        // The tracking call sits in onStart, so it fires each time the screen becomes visible
        // again, not just on first creation.
        super.onStart()

        // 追踪页面浏览
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    /**
     * 判断 Activity 是否有标题栏
     *
     * @return false 表示无标题栏
     */
    override fun useDefaultStatusBar(): Boolean {
        // The base class is told not to apply its default status bar handling for this screen.
        return false
    }

    /**
     * Activity 销毁时调用
     *
     * 取消注册 EventBus 和快捷方式监听
     */
    override fun onDestroy() {
        // 取消注册 EventBus
        EventBus.getDefault().unregister(this)

        // 取消注册快捷方式监听
        ShortcutsManager.unregister(this)

        // Unregistering happens before the base teardown, so no EventBus or ShortcutsManager
        // callback reaches the activity while it is being destroyed.
        super.onDestroy()
    }
}
