/*
 * Drives the VIP purchase page under the app's real start-up rule. Each test builds GrantVipAct,
 * waits until its product adapter holds data, taps the buy button and checks that no VIP status
 * results. The first test reads the products and banner users the server answers with, then pays
 * through the first pay choice. The second clears the cached profile and turns on the initializer
 * flag, so the buy tap raises the login dialog before any payment.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.AppInitializer
import unnamed.AppUserManager

/** Buying VIP on the VIP page; the page is built directly, under the real MainApplication. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// WeChat's SDK ships without stack map frames: instrumenting it lets the JVM verify it
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["com.tencent.mm.opensdk"])
class GrantVipActTest {

    /**
     * JUnit reads a rule through a public member, and a Kotlin property's field is private, so the
     * annotation targets the getter; the rule supplies the idle calls used throughout.
     */
    @get:Rule
    val app = AppStart()

    /**
     * setup() runs create, start and resume, so the page's own loading has begun. The idle then
     * runs with a 5_000 limit until the adapter holds a product, which lets callers read
     * data.first() without hitting an empty list.
     */
    private fun openVipPage(): GrantVipAct {
        val page = Robolectric.buildActivity(GrantVipAct::class.java).setup().get()
        app.idle(5_000) { page.adapter.data.isNotEmpty() }
        return page
    }

    @Test
    fun productsAndBannerComeFromTheServerAndAnUnpaidAlipayPurchaseLeavesVipOff() {
        val page = openVipPage()
        assertEquals("VIP one month", page.adapter.data.first().showGoodsName)
        app.idle(5_000) { page.findViewById<View>(R.id.openVipBanner).visibility == View.VISIBLE }
        assertEquals(listOf("Mia", "Leo", "Ada"), page.bannerAdapter.data!!.map { it.userName }) // the banner's users

        // The pay choices are a RadioGroup that is the first child of rlPayRoot; the next line
        // treats its first button as Alipay.
        val payTypes = (page.findViewById<ViewGroup>(R.id.rlPayRoot).getChildAt(0) as RadioGroup)
        payTypes.getChildAt(0).performClick() // Alipay
        page.findViewById<View>(R.id.tvVipGrant).performClick()
        app.idle(1_000)

        assertNotNull(ShadowToast.getLatestToast()) // Alipay is not installed: nothing is paid

        // The page must still be open and no VIP granted after the unpaid attempt.
        assertFalse(page.isFinishing)
        assertFalse(AppUserManager.hasAnyVip())
    }

    @Test
    fun inRestrictedModeBuyingAsksForLoginFirstAndAFailedWeChatLoginBuysNothing() {
        // Both settings are made before the page is built, so the page sees a user with no profile
        // while the initializer flag is on.
        AppUserManager.cachedUserProfile = null
        SPUtils.getInstance().put("app_initializer_enabled", true)
        AppInitializer.reset()
        try {
            val page = openVipPage()
            page.findViewById<View>(R.id.tvVipGrant).performClick()
            assertNotNull(page.findViewById<View>(R.id.vLogin)) // the login dialog, before any payment

            // The dialog gets 500 to lay out; the agreement toggle must be visible and have height
            // before it is tapped, as a user would tap it.
            app.idle(500)
            val agree = page.findViewById<View>(R.id.rlSwitch)
            assertTrue(agree.isShown && agree.height > 0)
            agree.performClick() // tick the agreement
            page.findViewById<View>(R.id.vLogin).performClick()
            app.idle(1_000)

            // After the failed WeChat login the dialog is gone, no profile was cached and nothing
            // was bought.
            assertNull(page.findViewById<View>(R.id.vLogin))
            assertFalse(AppUserManager.hasCachedUserProfile())
            assertFalse(page.isFinishing)
            assertFalse(AppUserManager.hasAnyVip())
        } finally {
            // The flag is removed and AppInitializer reset again in finally, so the restricted
            // state does not carry into later tests even when an assertion fails.
            SPUtils.getInstance().remove("app_initializer_enabled")
            AppInitializer.reset()
        }
    }
}
