package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.guest.GuestModeWallpaperListAct
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The screens a user reaches by touch from the start, on a phone of 360 by 740 dp. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ScreenWalkTest {

    @get:Rule
    val app = AppStart()

    /** Touches the screen at [view]'s centre, as a finger does: the touch reaches whatever lies on top there. */
    private fun tap(activity: Activity, view: View) {
        val place = IntArray(2).also { view.getLocationOnScreen(it) }
        val x = place[0] + view.width / 2f
        val y = place[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        app.idle(500)
    }

    /**
     * The shown controls and texts of [screen] (the views the app names) that are 0 px or off the screen (outside a
     * scrolling list), and the controls that show nothing (no word, no image, no background) or lie under another
     * view that a touch at their centre reaches first.
     */
    private fun faults(screen: View): List<String> = screen.all().filter { it.isShown && it.id != View.NO_ID && (it.hasOnClickListeners() || it is TextView && it.text.isNotBlank()) }.mapNotNull { control ->
        val name = screen.resources.getResourceEntryName(control.id)
        val tappable = control.hasOnClickListeners()
        val place = IntArray(2).also { control.getLocationOnScreen(it) }
        val x = place[0] + control.width / 2
        val y = place[1] + control.height / 2
        val onScreen = control.getGlobalVisibleRect(Rect()) && x in 0 until screen.width && y in 0 until screen.height
        when {
            control.width == 0 || control.height == 0 -> "$name is 0 px"
            !onScreen && !scrolls(control) -> "$name is off the screen"
            tappable && showsNothing(control) -> "$name shows nothing"
            tappable && onScreen && touched(screen, x, y)?.let { it === control || it.isDescendantOf(control) } == false -> "$name is covered"
            else -> null
        }
    }

    private fun showsNothing(view: View) = view.background == null && when (view) {
        is TextView -> view.text.isBlank() && view.hint.isNullOrBlank() && view.compoundDrawables.all { it == null }
        is ImageView -> view.drawable == null
        is ViewGroup -> view.childCount == 0
        else -> false
    }

    /** The view a touch at [x], [y] reaches, as Android hands it down: the topmost child there whose views take touches. */
    private fun touched(view: View, x: Int, y: Int): View? {
        val place = IntArray(2).also { view.getLocationOnScreen(it) }
        if (view.visibility != View.VISIBLE || x - place[0] !in 0 until view.width || y - place[1] !in 0 until view.height) return null
        if (view is ViewGroup) for (index in view.childCount - 1 downTo 0) touched(view.getChildAt(index), x, y)?.let { return it }
        return view.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun View.isDescendantOf(ancestor: View): Boolean = (parent as? View)?.let { it === ancestor || it.isDescendantOf(ancestor) } ?: false

    private fun scrolls(view: View): Boolean {
        val parent = view.parent as? View ?: return false
        return parent is RecyclerView || parent is ScrollView || parent is NestedScrollView || parent is HorizontalScrollView || parent is AbsListView || scrolls(parent)
    }

    private fun assertUsable(screen: String, root: View) = assertEquals(screen, emptyList<String>(), faults(root))

    /** The dialog (a popup over the screen) that [activity] shows last. */
    private fun dialog(activity: Activity): View = activity.window.decorView.all().last { it is BasePopupView && it.isShown }

    /** The first row on the screen of a list whose rows a touch opens. */
    private fun firstRow(activity: Activity): View =
        activity.window.decorView.all().filterIsInstance<RecyclerView>().first { it.onScreen() && it.childCount > 0 && it.getChildAt(0).hasOnClickListeners() }.getChildAt(0)

    @Test
    fun fromTheStartEachScreenShowsItsControlsWhereATouchReachesThem() {
        // the agreement, declined: guest mode, its list, a wallpaper's detail, whose set button asks for the agreement again
        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java).setup().get()
        app.idle(500)
        assertUsable("agreement", launcher.window.decorView)
        tap(launcher, launcher.findViewById(R.id.tvCancel))
        val guest = app.next(launcher) as GuestModeWallpaperListAct
        app.idle { guest.adapter.data.isNotEmpty() }
        assertUsable("guest list", guest.window.decorView)
        tap(guest, firstRow(guest))
        val detail = app.next(guest) as DetailActivity
        assertUsable("guest detail", detail.window.decorView)
        tap(detail, detail.window.decorView.all().first { it.id == R.id.tvSetWallpaper && it.onScreen() })
        assertUsable("agreement again", dialog(detail))

        // past the agreement (the launch stops on a hidden blank): the main screen and each of its tabs
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app.idle(1_000)
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        for (index in 0 until tabs.tabCount) {
            tap(main, tabs.getTabAt(index)!!.view)
            assertEquals(index, tabs.selectedTabPosition)
            assertUsable("tab $index", main.window.decorView)
        }

        // a wallpaper from the first tab's list; then, on the last tab, sign-in
        tap(main, tabs.getTabAt(0)!!.view)
        tap(main, firstRow(main))
        val opened = app.next(main)
        assertUsable(opened.javaClass.simpleName, opened.window.decorView)
        tap(main, tabs.getTabAt(tabs.tabCount - 1)!!.view)
        tap(main, main.window.decorView.all().first { it.id == R.id.imgMineHead && it.onScreen() })
        assertUsable("sign-in", dialog(main))
    }
}
