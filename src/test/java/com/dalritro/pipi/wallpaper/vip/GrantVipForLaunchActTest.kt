/*
 * Exercises the VIP offer that the launch opens. openOffer builds GrantVipForLaunchAct and waits
 * for the product RecyclerView inside VipProductView to fill. Each purchase tap is wrapped in
 * assertOrderRefused, because the order request throws before any order exists. The tests then
 * check that the offer neither finishes nor starts MainActivity, and that no VIP is granted. Two
 * tests first ask PayManager for the single-pay product and wait until one is selected;
 * forgetSettings clears that shared selection after every test.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppUserManager

/** The VIP offer the launch opens, built directly under the real MainApplication. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// WeChat's SDK ships without stack map frames: instrumenting it lets the JVM verify it
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["com.tencent.mm.opensdk"])
class GrantVipForLaunchActTest {

    @get:Rule
    val app = AppStart()

    /**
     * PayManager's selection is shared beyond a single test, so it is reset after each one,
     * including failing ones.
     */
    @After
    fun forgetSettings() {
        PayManager.setSelectedProduct(null)
    }

    private fun openOffer(): GrantVipForLaunchAct {
        val page = Robolectric.buildActivity(GrantVipForLaunchAct::class.java).setup().get()
        // VipProductView's first child is the product list; its adapter may still be null right
        // after setup, so itemCount falls back to 0 until the adapter is set.
        val products = page.findViewById<VipProductView>(R.id.vipProductView).getChildAt(0) as RecyclerView
        app.idle(5_000) { (products.adapter?.itemCount ?: 0) > 0 }
        return page
    }

    /** The purchase service's order request has a hidden (blank) header name, which OkHttp refuses: no order is placed. */
    private fun assertOrderRefused(pay: () -> Unit) {
        // assertThrows returns the thrown exception, and its message must match exactly, so any
        // other IllegalArgumentException fails the test.
        assertEquals("name is empty", assertThrows(IllegalArgumentException::class.java) { pay() }.message)
    }

    @Test
    fun theOfferListsTheServersProductsAndOpeningVipWithWeChatPaysNothing() {
        val page = openOffer()
        val offer = page.findViewById<VipProductView>(R.id.vipProductView)
        val products = (offer.getChildAt(0) as RecyclerView).adapter as VipProductAdapter
        assertEquals(listOf("VIP one month", "VIP one year", "One wallpaper"), products.data.map { it.showGoodsName })

        // Child 1 of VipProductView holds the pay choices, and the second button of its RadioGroup
        // is WeChat; child 3 is the open button.
        val weChat = ((offer.getChildAt(1) as ViewGroup).getChildAt(0) as RadioGroup).getChildAt(1) as RadioButton
        assertTrue(weChat.isChecked) // Alipay is not installed: WeChat is chosen
        assertEquals("WeChat Pay", weChat.text.toString()) // the pay choices and the open button are labelled
        assertEquals("Open VIP", (offer.getChildAt(3) as TextView).text.toString())
        assertOrderRefused { (offer.getChildAt(3) as TextView).performClick() } // open VIP
        // Idling 2_000 after the refused order lets any follow-up callbacks run before the page
        // state is checked.
        app.idle(2_000)

        assertFalse(page.isFinishing) // nothing was paid: the offer stays and MainActivity is not opened
        assertNull(shadowOf(page).nextStartedActivity)
        assertFalse(AppUserManager.hasAnyVip())
    }

    @Test
    fun leavingBeforePayingOffersTheRetainDialogAndItsPaymentLeavesVipOff() {
        PayManager.getVipProduct4SinglePay() // as the launch does
        app.idle(5_000) { PayManager.getSelectedProduct() != null }
        val page = openOffer()
        // Back, before any pay tap, brings up the retain dialog; after 300 of idling its tvPrice
        // reads 12.00, the price the test's server answers with.
        page.onBackPressed()
        app.idle(300)
        assertEquals("12.00", page.findViewById<TextView>(R.id.tvPrice).text.toString())

        assertOrderRefused { page.findViewById<View>(R.id.imgOpen).performClick() }
        app.idle(2_000)

        // imgOpen gone means the retain dialog closed after its refused order, while the page
        // itself stays open.
        assertNull(page.findViewById<View>(R.id.imgOpen))
        assertFalse(page.isFinishing)
        assertNull(shadowOf(page).nextStartedActivity)
        assertFalse(AppUserManager.hasAnyVip())
    }

    @Test
    fun leavingAfterTappingPayIsNotDetainedAndGoesOnToTheMainScreen() {
        PayManager.getVipProduct4SinglePay() // as the launch does
        app.idle(5_000) { PayManager.getSelectedProduct() != null }
        val page = openOffer()
        // Tapping pay first, even though the order is refused, changes what back does: the page is
        // not detained and moves on.
        assertOrderRefused { (page.findViewById<VipProductView>(R.id.vipProductView).getChildAt(3) as TextView).performClick() }
        page.onBackPressed()
        // The idle ends once a started activity is queued; peek leaves it in place for the
        // assertion below, which takes it with nextStartedActivity.
        app.idle(2_000) { shadowOf(page).peekNextStartedActivity() != null }

        assertNull(page.findViewById<View>(R.id.imgOpen))
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }
}
