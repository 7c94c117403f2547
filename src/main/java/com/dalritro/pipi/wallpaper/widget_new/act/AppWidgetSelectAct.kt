/*
 * An activity that shows a widget chooser for a widget id and title. createIntent packs the id and
 * title, and handleIntent reads them both on first launch and on each onNewIntent, sets the title
 * label and swaps the fragment in flContainer. One title value selects a WidgetCategoryFragment in
 * super-widget mode, and any other title selects a MyWidgetFragment in select mode. The activity
 * listens on the default EventBus from readIntentExtras until onDestroy. A WidgetSelectedEvent
 * whose position equals the current id launches an activity from an action-and-category intent and
 * closes this one.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CourseWidgetLauncher
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetSelectedEvent
import unnamed.WidgetSizeHelper

class AppWidgetSelectAct : BaseActivity() {

    /**
     * Stays -1 until an intent is handled. handleIntent then overwrites it, and onMessageEvent
     * compares event positions against it.
     */
    private var extraId = -1
    /**
     * The current fragment is kept so that a later intent can remove it before adding the
     * replacement, which leaves one fragment in the container.
     */
    private var currentFragment: BaseFragment? = null

    companion object {
        @JvmField
        val EXTRA_TITLE = StringDecoder.decode("")
        fun createIntent(context: Context, id: Int, title: String): Intent {
            return Intent(context, AppWidgetSelectAct::class.java).apply {
                putExtra(StringDecoder.decode(""), id)
                putExtra(StringDecoder.decode(""), title)
                // NEW_TASK lets callers start this screen from a context that is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_app_widget_select

    override fun readIntentExtras() {
        super.readIntentExtras()
        // Registration here is paired with unregister in onDestroy, so events are only delivered
        // while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.close).setOnClickListener { _ ->
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The close event is tracked before the activity finishes.
            finish()
        }
        findViewById<TextView>(R.id.tvGuide).setOnClickListener { _ ->
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            CourseWidgetLauncher.showNewWidget(this)
        }
    }

    override fun initData() {
        super.initData()
        // With no intent, the title and fragment are left unset.
        val intent = intent?: return
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
        // A missing id extra becomes 0, not the initial -1.
        extraId = intent.getIntExtra(StringDecoder.decode(""), 0)
        val wTitle = intent.getStringExtra(EXTRA_TITLE) ?: StringDecoder.decode("")
        val wTitleName = WidgetSizeHelper.labelFor(wTitle)
        findViewById<TextView>(R.id.tvTitle).text = wTitleName
        // One transaction both removes the old fragment and adds the new one, so the swap is
        // committed at once.
        val fragmentArray = supportFragmentManager.beginTransaction()
        if(currentFragment != null) {
            fragmentArray.remove(currentFragment!!)
        }

        // When the title equals the decoded comparison string, the category fragment opens with
        // selectedIndex set to extraId. Any other title opens MyWidgetFragment with sourcePage set
        // to that title and the widget id set to extraId.
        currentFragment = if(wTitle == StringDecoder.decode("")) {
            WidgetCategoryFragment().apply {
                categoryCode = StringDecoder.decode("")
                superWidgetMode = true
                selectedIndex = extraId
            }
        }
        else {
            MyWidgetFragment().apply {
                sourcePage = wTitle
                setAppWidgetId(extraId)
                enterSelectMode()
            }
        }
        if(currentFragment != null) {
            fragmentArray.add(R.id.flContainer, currentFragment!!)
        }
        fragmentArray.commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetSelectedEvent) {
        // Events for any other id are ignored, so only a selection for this chooser's id closes
        // it.
        if(event.position != extraId) {
            return
        }
        // The launched activity is built from a decoded action and category with NEW_TASK, and
        // then this chooser finishes.
        val intent = Intent(StringDecoder.decode(""))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(StringDecoder.decode(""))
        startActivity(intent)
        this.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Any re-delivered non-null intent goes through the same handling, which replaces the
        // title and fragment and resets extraId.
        val intent = intent?: return
        handleIntent(intent)
    }
}
