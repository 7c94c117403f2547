/*
 * Shows the new-user VIP offer over a bare AppCompatActivity through DialogFactory, with a bean
 * whose title, gift text and two rules are known. The test checks that these texts appear in the
 * dialog's views. Tapping the confirm view must run the close callback and remove the dialog. It
 * must also leave the user without any VIP.
 */
package com.dalritro.pipi.wallpaper.act

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.dialog.NewPeopleVipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppUserManager
import unnamed.DialogFactory

/** The new-user VIP offer: no file opens it, so it is shown over a plain activity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewPeopleVipDialogTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun theOfferShowsItsContentAndClosingItGrantsNoVip() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val offer = NewPeopleVipBean().apply {
            freeVipContent = FreeVipContent().apply {
                title = "3 days VIP"
                giftDoc = "gift"
                rulesDoc = listOf("rule 1", "rule 2")
            }
        }
        var closed = false
        // The lambda is the dialog's close callback. It only flips the local flag, so the test can
        // see that the callback ran.
        DialogFactory.Builder(host).asCustom(NewPeopleVipDialog(host, offer) { closed = true }).show()
        app.idle(300)

        assertEquals("3 days VIP", host.findViewById<TextView>(R.id.tvDes).text.toString())
        assertEquals("gift", host.findViewById<TextView>(R.id.tvDoc).text.toString())
        // Each rule is followed by a newline, so two rules give the text "rule 1\nrule 2\n", with
        // a trailing newline.
        assertEquals("rule 1\nrule 2\n", host.findViewById<TextView>(R.id.tvHint).text.toString())

        host.findViewById<View>(R.id.tvSure).performClick()
        assertTrue(closed)
        // The activity can no longer find tvSure, which shows that the dialog's views left the
        // window rather than being hidden.
        assertNull(host.findViewById<View>(R.id.tvSure))
        assertTrue(!AppUserManager.hasAnyVip())
    }
}
