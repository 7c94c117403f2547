package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.onScreen
import com.dalritro.pipi.wallpaper.theme.NullIcon4ThemeAct
import com.dalritro.pipi.wallpaper.theme.guide.CustomizeIconDialog
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.LoginEvent

/**
 * Custom app icons through pinned shortcuts: the screen built directly, as
 * MainActivity is not reached yet; the app and the picture are handed in as the app chooser and the
 * picker hand them (updateItem).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UserCustomizeQuickIconActivityTest {

    @get:Rule
    val app = AppStart()

    /** The add button: the list's footer, where the screen binds it. */
    private fun addButton(act: UserCustomizeQuickIconActivity): View {
        val list = act.findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView)
        return (list.adapter as BaseQuickAdapter<*, *>).footerLayout!!.findViewById(R.id.addAppIconView)
    }

    @Test
    fun aCompletedIconIsPinnedAsAShortcutOpeningTheApp() {
        val act = Robolectric.buildActivity(UserCustomizeQuickIconActivity::class.java).setup().get()
        addButton(act).performClick()
        act.updateItem(0, CustomizeQuickBean().apply {
            appPackName = "com.android.camera"; appName = "Camera"; appIcon = ColorDrawable(0xff00ff00.toInt())
            themeAppName = "My camera"; themeAppIcon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        })
        act.findViewById<View>(R.id.customizeQuickIconConfirm).performClick()
        app.idle(500)
        val pinned = act.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        assertEquals(1, pinned.size)
        assertEquals("My camera", pinned[0].shortLabel.toString())
        assertTrue(pinned[0].intent!!.component!!.className.endsWith("ShortcutsTransitAct"))
    }

    @Test
    fun confirmingWithoutAChosenAppPinsNothing() {
        val act = Robolectric.buildActivity(UserCustomizeQuickIconActivity::class.java).setup().get()
        addButton(act).performClick()
        act.findViewById<View>(R.id.customizeQuickIconConfirm).performClick()
        app.idle(500)
        assertTrue(act.getSystemService(ShortcutManager::class.java).pinnedShortcuts.isEmpty())
    }

    /**
     * The first visit shows the customize-icon guide; its go-on word dismisses it for the guide animation,
     * whose end gives way to the tutorial entry.
     */
    @Test
    fun theFirstVisitsGuideGoesOnToTheGuideAnimation() {
        val act = Robolectric.buildActivity(UserCustomizeQuickIconActivity::class.java).setup().get()
        app.idle(500)
        val content = act.findViewById<ViewGroup>(android.R.id.content)
        val animation = act.findViewById<View>(R.id.guideEndAnimation)
        val tutorial = act.findViewById<View>(R.id.customizeQuickIconTutorial)
        val guide = content.children.filterIsInstance<CustomizeIconDialog>().single()
        guide.findViewById<View>(R.id.label_3).performClick()
        assertTrue(animation.isShown)
        app.idle { tutorial.isShown }
        assertTrue(content.children.none { it is CustomizeIconDialog })
        assertFalse(animation.isShown)
        assertTrue(tutorial.isShown)
    }

    /** The Themes tab's custom icons entry, the way to this screen, shows and opens it. */
    @Test
    fun theThemesTabsCustomIconsEntryOpensThisScreen() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ThemeFragment()).commitNow()
        app.idle(500)
        val entry = host.findViewById<View>(R.id.srlCustomize)
        assertTrue(entry.isShown && entry.height > 0) // a user can see and tap it
        val themes = host.findViewById<View>(R.id.vpTheme)
        assertTrue(themes.onScreen()) // the theme list has room below the tabs
        entry.performClick()
        assertEquals(UserCustomizeQuickIconActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    /** A logout while the Themes tab's view is gone (the tab kept, as a pager keeps it) fails in none of the tab's handlers. */
    @Test
    fun aLogoutWhileTheThemesTabsViewIsGoneFailsInNoHandler() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val themes = ThemeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, themes).commitNow()
        app.idle(500)
        host.supportFragmentManager.beginTransaction().detach(themes).commitNow()
        val failed = ArrayList<Any>()
        val failures = object { @Subscribe fun onFailure(e: SubscriberExceptionEvent) { failed += e.causingSubscriber } }
        EventBus.getDefault().register(failures)
        EventBus.getDefault().post(LoginEvent(isLogin = false))
        EventBus.getDefault().unregister(failures)
        assertFalse(themes in failed)
    }

    /** Leaving the screen that holds the Themes tab before the tab's list of theme kinds arrives. */
    @Test
    fun leavingTheThemesTabBeforeItsKindsArriveDoesNotCrash() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, ThemeFragment()).commitNow()
        host.pause().stop().destroy()
        app.idle(1_000)
    }

    /** Typing in the app chooser's search while its many installed apps are still loading. */
    @Test
    fun searchingTheAppChooserWhileItsAppsLoadListsThemAll() {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        repeat(1000) { i ->
            packages.installPackage(PackageInfo().apply { packageName = "app.n$i"; applicationInfo = ApplicationInfo().apply { packageName = "app.n$i" } })
        }
        val act = Robolectric.buildActivity(UserCustomizeQuickIconActivity::class.java).setup().get()
        addButton(act).performClick()
        app.idle(500)
        act.findViewById<View>(R.id.originalAppIcon).performClick()
        val search = act.findViewById<EditText>(R.id.chooseAppEditText)
        val apps = act.findViewById<RecyclerView>(R.id.chooseAppRecyclerView).adapter!!
        val deadline = System.currentTimeMillis() + 20_000
        while (apps.itemCount < 1000 && System.currentTimeMillis() < deadline) {
            search.setText(if (search.text.length == 1) "ap" else "a")
            shadowOf(act.mainLooper).idle()
        }
        assertTrue(apps.itemCount >= 1000)
    }
}
