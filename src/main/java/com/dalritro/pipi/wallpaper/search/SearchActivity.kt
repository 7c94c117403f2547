/*
 * Runs a wallpaper keyword search on one screen: it shows suggested keywords and a stored history,
 * and sends each search to two result fragments shown as tabs in a ViewPager2. initData registers
 * with EventBus, creates the repository and both fragments; initView wires the two lists and the
 * tabs; initListener wires input and clicks; loadData requests suggestions, reads history and
 * shows an ad. Searches typed on the keyboard, picked from a suggestion or picked from history all
 * go through performSearch, which saves history and passes the keyword to each fragment. Each
 * fragment answers with a SearchResultEvent, and once both have answered, onMessageEvent picks the
 * tab to show and hides the progress bar.
 */
package com.dalritro.pipi.wallpaper.search

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.SuperFrameLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchGuessListAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryBean
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryListAdapter
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.AppUserManager
import unnamed.SearchGuessListener
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.SearchResultEvent
import unnamed.TabState
import unnamed.WallpaperSearchRepository

/**
 * 搜索页面
 */
class SearchActivity : BaseActivity(), SearchGuessListener {

    /**
     * Assigned in initData; loadData calls requestSearchGuess on it, so initData must run first or
     * this lateinit read throws.
     */
    private lateinit var presenter: WallpaperSearchRepository

    /**
     * 猜你想搜的列表adapter
     */
    private val guessAdapter: SearchGuessListAdapter by lazy { SearchGuessListAdapter() }

    /**
     * 搜索历史记录列表
     */
    private val historyAdapter: SearchHistoryListAdapter by lazy { SearchHistoryListAdapter() }

    /**
     * Filled with the fragments list in initData and set as the ViewPager2 adapter in initView, so
     * its page order is the fragment order.
     */
    val fragmentAdapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * Built and attached in initView, where it creates one tab for each adapter page.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator;

    /**
     * Holds the two search fragments in page order, category id 0 at index 0 and category id 1 at
     * index 1; tab positions, tabTitles indices and SearchResultEvent types 0 and 1 all follow
     * this order.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    /**
     * 每个tab的title
     */
    private val tabTitles = arrayOf(StringDecoder.decode(""), StringDecoder.decode(""))


    override fun getLayoutId(): Int = R.layout.activity_search

    /**
     * The tracking call runs once each time the screen is set up; the EventBus registration that
     * follows is paired with unregister in onDestroy, and EventBus throws if the same subscriber
     * registers twice.
     */
    override fun initData() {
        super.initData()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                null,//输入内容
                null,
                0,
                null,
                null,
                null,
                null,
                0,
                null
            )
        )
        // Registration has to happen before any search runs, or the fragments' SearchResultEvents
        // for this screen would be missed.
        EventBus.getDefault().register(this)

        presenter = WallpaperSearchRepository()


        // Suggestion results come back through onSearchGuessLoaded, because this activity
        // implements SearchGuessListener.
        presenter.setGuessListener(this)
        // 初始化tabs等等
        fragments.add(WallpaperList4SearchFragment().withCategoryId(0))
        fragments.add(WallpaperList4SearchFragment().withCategoryId(1))
        // Done before initView attaches the adapter to the ViewPager2, so the pages exist when the
        // tabs are built.
        fragmentAdapter.setFragments(fragments)

    }

    /**
     * Collects each tab's result for the current search, 1 when its event is enabled and 0 when
     * not; the check in onMessageEvent treats -1 as a tab that has not reported yet.
     */
    var tabState = TabState()

    /**
     * Delivered on the main thread so it can change views; event.type() picks tab 0 or tab 1, and
     * any other type records nothing but still runs the decision below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SearchResultEvent) {
        if (event.type() == 0) {
            if (event.isEnabled) {
                tabState.setFirst(1)
                Tag.log(StringDecoder.decode(""))

            } else {
                tabState.setFirst(0)
                Tag.log(StringDecoder.decode(""))

            }
        }
        if (event.type() == 1) {
            if (event.isEnabled) {
                tabState.setSecond(1)
                Tag.log(StringDecoder.decode(""))

            } else {
                tabState.setSecond(0)
                Tag.log(StringDecoder.decode(""))

            }
        }

        // Acts only after both tabs have reported. Example: first 0 and second 1 switches to page
        // 1; first 1 and second 0, both 1, or both 0 all go to page 0.
        if (tabState.first() != -1 && tabState.second() != -1) {
            if (tabState.first() == 0 && tabState.second() == 1) {
                findViewById<ViewPager2>(R.id.vpSearch).setCurrentItem(1, false)

                Tag.log(StringDecoder.decode(""))
            } else {
                findViewById<ViewPager2>(R.id.vpSearch).setCurrentItem(0, false)

                Tag.log(StringDecoder.decode(""))
            }
            // The progress bar shown in performSearch is hidden only here, after both results are
            // in.
            AppUserManager.hideProgressBar(this)
        }


    }

    override fun initView() {
        super.initView()
        // 列表
        setupRecyclerViews()

        // Tabs
        findViewById<ViewPager2>(R.id.vpSearch).adapter = fragmentAdapter
        // With only two pages, a limit of 1 keeps both pages laid out at once while the user
        // switches tabs.
        findViewById<ViewPager2>(R.id.vpSearch).offscreenPageLimit = 1
        // The callback inflates a custom view for each tab, with no parent, and stores the
        // position in its tag.
        tabLayoutMediator = TabLayoutMediator(findViewById<TabLayout>(R.id.tbSearch),
            findViewById<ViewPager2>(R.id.vpSearch),
            { tab, position ->

            val customTabStripView =
                LayoutInflater.from(this).inflate(R.layout.layout_mine_tab_item, null)

            customTabStripView.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]


                    customTabStripView.tag = position;

            // Position 0 is styled as selected up front to match ViewPager2's starting page 0;
            // later changes are handled by the selection listener in initListener.
            if (position == 0) {
                customTabStripView.findViewById<TextView>(R.id.tvSelectView).visibility =
                    View.VISIBLE
                customTabStripView.findViewById<TextView>(R.id.tvTabItem)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                customTabStripView.findViewById<TextView>(R.id.tvTabItem)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            } else {
                customTabStripView.findViewById<TextView>(R.id.tvTabItem)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
            }

                    tab.customView = customTabStripView


        })
        // Must come after the ViewPager2 adapter is set, because TabLayoutMediator.attach throws
        // if the ViewPager2 has no adapter.
        tabLayoutMediator.attach()
    }

    /**
     * Suggestions use a two-column vertical grid; history uses a flexbox that lays items in rows
     * and wraps them to a new row when the width runs out.
     */
    private fun setupRecyclerViews() {
        // 猜你想搜
        findViewById<RecyclerView>(R.id.rcvGuessList).layoutManager = GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvGuessList).adapter = guessAdapter
        // 历史记录
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        // 表示是否允许换行
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        // 表示子元素与子元素之间的间距或者说是对齐竖线
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        findViewById<RecyclerView>(R.id.rcvSearchHistoryList).layoutManager = flexboxLayoutManager
        findViewById<RecyclerView>(R.id.rcvSearchHistoryList).adapter = historyAdapter
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so this exit uses these two animations instead of the default
        // ones.
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the screen is no longer visible.
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.edtSearch))
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvSearchCancel).setOnClickListener { onBackPressed() }
        findViewById<TabLayout>(R.id.tbSearch).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Restyles a tab's custom view when it becomes selected; tabs without a custom view
            // are ignored.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if(tab.customView == null){
                    return;
                }
                tab.customView?.let {



                    // A selected tab shows its indicator view and uses bold title text.
                    it.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    it.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if(tab.customView == null){
                    return;
                }
                tab.customView?.let {
                    // INVISIBLE rather than GONE keeps the indicator's space in the tab layout,
                    // and the title goes back to normal weight.
                    it.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    it.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    it.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // 搜索
        findViewById<EditText>(R.id.edtSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击搜索要做的...
                val text = findViewById<EditText>(R.id.edtSearch).text
                // Text is trimmed before tracking and searching, so input made only of spaces
                // reaches performSearch as empty and is rejected there with a toast. The listener
                // returns true only for the search action, which consumes it; other actions return
                // false and keep their default handling.
                val trim = text.trim().toString()
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        trim,
                        null,
                        0,
                        null,
                        null,
                        null,
                        null,
                        0,
                        null
                    )
                )
                performSearch(trim)
                true
            } else {
                false
            }
        }
        findViewById<ImageView>(R.id.imgSearchHistoryDelete).setOnClickListener {
            // Writes an empty string under the history key; loadHistory and saveHistory both treat
            // an empty value as no history, so the next save starts a new list.
            SPUtils.getInstance().put(
                StringDecoder.decode(""),
                ""
            )
            findViewById<Group>(R.id.groupHistory).visibility = View.GONE
        }
        // A suggestion with a non-zero type, when AppUserManager.isAdAllowed() is false, opens a
        // screen instead of searching: type 1 opens TransparentActivity and type 2 opens
        // TouchWallpaperListAct, while other types do nothing. Otherwise the suggestion's
        // guessName is searched, and an empty name does nothing.
        guessAdapter.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item =
                adapter1.data[position] as SearchGuessItem
            if (item.type != 0 && !AppUserManager.isAdAllowed()) {
                when (item.type) {
                    1 -> {
                        startActivity(
                            Intent(
                                this,
                                TransparentActivity::class.java
                            )
                        )
                    }
                    2 -> {
                        TouchWallpaperListAct.start(this, PageTag.SEARCH)
                    }
                }
            } else {
                val guessName = item.guessName
                if (!TextUtils.isEmpty(guessName)) {
                    findViewById<EditText>(R.id.edtSearch).setText(guessName)
                    // Puts the cursor at the end of the filled-in text.
                    findViewById<EditText>(R.id.edtSearch).setSelection(
                        guessName!!.length
                    )
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            guessName,
                            null,
                            0,
                            null,
                            null,
                            null,
                            null,
                            0,
                            null
                        )
                    )
                    performSearch(guessName)
                }
            }
        }
        // 历史列表点击
        historyAdapter.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = adapter1.data[position] as SearchHistoryBean
            // History items with an empty name are ignored; others fill the box, place the cursor
            // at the end and search.
            if (TextUtils.isEmpty(item.name)) {
                return@setOnItemClickListener
            }
            findViewById<EditText>(R.id.edtSearch).setText(item.name)
            findViewById<EditText>(R.id.edtSearch).setSelection(item.name.length)
            performSearch(item.name)
        }

        findViewById<EditText>(R.id.edtSearch).setOnClickListener {
            // performSearch hides the cursor, so tapping the box shows it again for editing.
            findViewById<EditText>(R.id.edtSearch).isCursorVisible = true
        }
        // 删除搜索内容
        findViewById<ImageView>(R.id.imgSearchInputClear).setOnClickListener {
            // Clearing the text also shows the cursor and keyboard so typing can start at once.
            findViewById<EditText>(R.id.edtSearch).isCursorVisible = true
            findViewById<EditText>(R.id.edtSearch).setText("")
            KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.edtSearch))
        }
        // 输入框输入变化
        findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The clear icon is shown only while the box has text.
                if (TextUtils.isEmpty(s.toString())) {
                    findViewById<ImageView>(R.id.imgSearchInputClear).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.imgSearchInputClear).visibility = View.VISIBLE
                }
            }
        })

        //点击进入设置透明壁纸
        findViewById<ImageView>(R.id.imgSetTransparentWallpaper)
            .setOnClickListener {
                // This button opens TransparentActivity directly, with no isAdAllowed check.
                startActivity(
                    Intent(
                        this,
                        TransparentActivity::class.java
                    )
                )
            }
    }

    /**
     * 搜索
     */
    private fun performSearch(keyword: String) {
        // An empty keyword stops here, before the progress bar is shown, so no bar is left waiting
        // for results.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        AppUserManager.showProgressBar(
            StringDecoder.decode(""),
            activity = this
        )
        // The transparent panel is shown only when the keyword contains the decoded text and
        // AppUserManager.isAdAllowed() is false; every other search hides it.
        if (keyword.contains(StringDecoder.decode("")) && !AppUserManager.isAdAllowed()) {
            findViewById<ConstraintLayout>(R.id.clTransparent).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.clTransparent).visibility = View.GONE
        }

        // Cleared before the fragments search, so onMessageEvent waits for both results of this
        // search and not older ones.
        tabState.reset()

        // Hides the pre-search view (suggestions and history) so the result tabs are in view.
        findViewById<View>(R.id.includeSearchPreView).visibility = View.GONE



        // 搜索按钮要点啥都不让动了
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.edtSearch))
        findViewById<EditText>(R.id.edtSearch).isCursorVisible = false



        // History is saved to storage only; the history list on screen is read once in loadData
        // and is not refreshed here.
        saveHistory(keyword)

        // Each WallpaperList4SearchFragment gets the same keyword, and each later posts the
        // SearchResultEvent that onMessageEvent waits for.
        fragments.forEach {
            if (it is WallpaperList4SearchFragment) {
                it.searchKeyword(keyword)
            }
        }
    }

    /**
     * 加载广告
     */
    private fun loadAd() {
        // Builds an ad slot for AdTag.AD_55002 with skipChecks, wraps the flAd layout in an
        // AdContainer, and shows the ad in that layout.
        val adSlotBuilder = AdSlotController
            .Builder(AdTag.AD_55002)
            .skipChecks()
        val container = AdContainer()
        container.setContainerView(findViewById<SuperFrameLayout>(R.id.flAd))
        val adController = adSlotBuilder.withContainer(container).build()
        adController.showAd(this)
    }

    /**
     * 加载搜索历史记录
     */
    private fun loadHistory() {
        // Reads the stored JSON list; when it is empty the history group keeps whatever visibility
        // the layout gives it and the adapter is left unfilled.
        val json =
            SPUtils.getInstance().getString(StringDecoder.decode(""))
        if (!TextUtils.isEmpty(json)) {
            findViewById<Group>(R.id.groupHistory).visibility = View.VISIBLE
            val list: List<SearchHistoryBean> = GsonUtils.fromJson(
                json,
                GsonUtils.getListType(SearchHistoryBean::class.java)
            )
            historyAdapter.setList(list.toMutableList())
        }
    }

    /**
     * 保存搜索历史
     */
    private fun saveHistory(name: String) {
        // Keeps the most recent search first, with no duplicate names and at most ten entries.
        val searchHistoryBean = SearchHistoryBean()
        searchHistoryBean.name = name
        val json =
            SPUtils.getInstance().getString(StringDecoder.decode(""))
        if (!TextUtils.isEmpty(json)) {
            val list = GsonUtils.fromJson<List<SearchHistoryBean>>(
                json,
                GsonUtils.getListType(SearchHistoryBean::class.java)
            ).toMutableList()
            // 如果记录是重复的，删除重复的
            var sameIndex = -1
            // Only the first entry with the same name is removed, then the new one goes to the
            // front. Example: stored [a, b, c], saving b gives [b, a, c].
            for (i in list.indices) {
                if (name == list[i].name) {
                    sameIndex = i
                    break
                }
            }
            if (sameIndex != -1) {
                list.removeAt(sameIndex)
            }
            list.add(0, searchHistoryBean)
            // Caps the list at ten entries: with ten stored and a new name added, the list holds
            // eleven and subList(0, 10) drops the oldest.
            val newHistoryStr = GsonUtils.toJson(if (list.size > 10) list.subList(0, 10) else list)
            SPUtils.getInstance().put(StringDecoder.decode(""), newHistoryStr)
        } else {
            // No stored history yet, so the list starts with this single entry.
            val list: MutableList<SearchHistoryBean> = ArrayList()
            list.add(searchHistoryBean)
            val newHistoryStr = GsonUtils.toJson(list)
            SPUtils.getInstance().put(StringDecoder.decode(""), newHistoryStr)
        }
    }

    /**
     * A null result changes nothing; empty tips or an empty placeholder fall back to a default
     * string, and a null or empty word list hides the suggestion group.
     */
    override fun onSearchGuessLoaded(bean: SearchGuessParentBean?) {
        if (bean != null) {
            findViewById<TextView>(R.id.tvGuessTitle).text =
                if (TextUtils.isEmpty(bean.tips)) StringDecoder.decode("") else bean.tips
            findViewById<EditText>(R.id.edtSearch).hint =
                if (TextUtils.isEmpty(bean.inputPlaceholder)) StringDecoder.decode("") else bean.inputPlaceholder
            val lstGuessList = bean.configHotWords
            if (lstGuessList != null && lstGuessList.size > 0) {
                findViewById<Group>(R.id.groupGuessList).visibility = View.VISIBLE
                guessAdapter.setList(lstGuessList)
            } else {
                findViewById<Group>(R.id.groupGuessList).visibility = View.GONE
            }
        }
    }

    /**
     * Suggestions load asynchronously through the presenter, while history and the ad are loaded
     * in this same call.
     */
    override fun loadData() {
        super.loadData()
        // 加载猜你想搜
        presenter.requestSearchGuess()
        // 加载搜索历史记录
        loadHistory()
        resetState()
        // 加载广告
        loadAd()
    }

    private fun resetState() {

    }
}
