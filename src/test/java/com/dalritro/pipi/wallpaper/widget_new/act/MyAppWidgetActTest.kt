package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.dialog.CustomDialog
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ExecEntity

/**
 * My widgets. The saved widgets live in the widget database, which can't
 * open (a blank hidden Room name): a saved widget is delivered as the page's presenter delivers them
 * (showWidgetList). Deleting and saving an edit then stop at the database. The page runs in its select mode (its mode and
 * MODE_SELECT are the same hidden blank), so the list ends with the row leading to more widgets.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyAppWidgetActTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun theSavedWidgetsAllShowAndOneOpensItsEditScreenAndDeletingItAsksFirstAndTheLastRowLeadsToMoreWidgets() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyAppWidgetAct.start(from)
        val act = app.next(from) as MyAppWidgetAct
        assertEquals(5, act.findViewById<TabLayout>(R.id.myWidgetTab).tabCount)

        val mine = act.supportFragmentManager.fragments.filterIsInstance<MyWidgetFragment>().first()
        mine.showWidgetList(arrayListOf(ExecEntity(id = 3, code = WidgetType.Clock_Simple_22.code, name = "Simple clock"),
            ExecEntity(id = 4, code = WidgetType.Clock_Simple_42.code, name = "Wide clock")))
        val list = mine.requireView().findViewById<RecyclerView>(R.id.rvWidget)
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        list.measure(exactly(720), exactly(1280)); list.layout(0, 0, 720, 1280)
        assertNotNull(list.findViewHolderForAdapterPosition(1)) // each saved widget takes its own height, not the whole list's
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(item.findViewById<TextView>(R.id.tvInstallation).text.isNotBlank()) // the install button shows a word
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.tvWatchMore).performClick() // the list's last row
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)

        item.performClick()
        assertEquals(WidgetDetailAct::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)

        val delete = item.findViewById<View>(R.id.ivDelete)
        assertTrue(delete.isShown && delete.height > 0) // a user can see and tap it
        delete.performClick()
        app.idle(300)
        val content = act.findViewById<ViewGroup>(android.R.id.content)
        assertNotNull((0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<CustomDialog>().firstOrNull())
    }
}
