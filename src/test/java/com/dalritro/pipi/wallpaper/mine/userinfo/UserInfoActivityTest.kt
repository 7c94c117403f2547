/*
 * Builds UserInfoActivity directly and works its gender and age dialogs against the test server.
 * Each test clicks a choice, waits for the server's answer to close the dialog or fill the row,
 * then checks what is shown. The gender test reopens the dialog on the same activity to see the
 * saved choice come back checked, so its two halves must run in that order.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.onScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** User info: no screen starts it, so it is built directly under the real MainApplication. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UserInfoActivityTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aGenderSavedThroughTheServerIsPreselectedWhenTheDialogOpensAgain() {
        val page = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        app.idle(1_000)
        val gender = page.findViewById<View>(R.id.userInfoGenderInclude)
        gender.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the dialog lays out
        for (choice in listOf(R.id.boysImge, R.id.girlImge)) { // both choices on screen, around the dialog's close
            assertTrue(page.findViewById<View>(choice).onScreen())
        }
        page.findViewById<View>(R.id.boysImge).performClick()
        // The dialog's views leave the activity's hierarchy once it closes, so waiting for
        // boysImge to be gone is how the test knows the save finished.
        app.idle(5_000) { page.findViewById<View>(R.id.boysImge) == null }
        assertNull(page.findViewById<View>(R.id.boysImge)) // the server took it: the dialog closed

        gender.performClick()
        val checked = listOf(R.id.boysImge to R.mipmap.bg_boy_checked, R.id.girlImge to R.mipmap.bg_girl_checked)
            .count { (id, res) -> page.findViewById<ImageView>(id).drawable?.let { shadowOf(it).createdFromResId } == res }
        assertEquals(1, checked)
    }

    @Test
    fun anAgePickedFromTheServersListIsSavedAndShown() {
        val page = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        app.idle(1_000)
        val age = page.findViewById<View>(R.id.userInfoAgeInclude)
        age.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the dialog lays its list out
        val ages = page.findViewById<RecyclerView>(R.id.ageRecyclerView)
        assertEquals(listOf("under 18", "18-24", "25-30", "31-40", "over 40"), (ages.adapter as AgeAdapter).data)

        // Position 2 of the five ages is "25-30", the value the row must show after confirm.
        ages.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        page.findViewById<View>(R.id.confirm).performClick()
        app.idle(5_000) { age.findViewById<TextView>(R.id.info).text.isNotEmpty() }
        assertEquals("25-30", age.findViewById<TextView>(R.id.info).text.toString())
    }
}
