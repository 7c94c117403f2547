/*
 * Checks the single-purchase path for a VIP wallpaper. After PayManager has a selected product,
 * handleSetWallpaperClick runs on a bare host activity with a static VIP bean and must show the
 * pay-once dialog priced 12.00. The pay tap throws, the dialog stays and no result is reported.
 * Closing it replaces it with the VIP offer, and the wallpaper stays locked with no VIP granted;
 * forgetSettings clears PayManager's selection after each test.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppUserManager
import unnamed.ResultCallback2

/** Paying once for a VIP wallpaper, asked for where the wallpaper page asks: setting it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SinglePayDialogTest {

    @get:Rule
    val app = AppStart()

    @After
    fun forgetSettings() {
        PayManager.setSelectedProduct(null)
    }

    @Test
    fun settingAVipWallpaperAsksToPayOnceAndClosingUnpaidOffersVipInstead() {
        PayManager.getVipProduct4SinglePay() // as the launch does
        // The click waits until PayManager has a selected product, as the launch would leave it.
        app.idle(5_000) { PayManager.getSelectedProduct() != null }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // as the wallpaper page's adapter types it
        val wallpaper = WallPaperBean().apply { id = 7; vipFeatures = 1; beanType = BeanType.WALLPAPER_STATIC }
        // answers records onSuccess or onError; it must stay empty through both the failed pay and
        // the close.
        val answers = ArrayList<String>()
        WallPaperModuleHelper.handleSetWallpaperClick(host, EventHelper().apply { bean = wallpaper; actionType = 1 },
            object : ResultCallback2<Int, Int> {
                override fun onSuccess(data: Int) { answers += "set" }
                override fun onError(error: Int) { answers += "not set" }
            })
        app.idle(300)
        assertEquals("12.00", host.findViewById<TextView>(R.id.tvPrice).text.toString())

        // the purchase service's order request has a hidden (blank) header name, which OkHttp refuses
        val pay = host.findViewById<View>(R.id.llPay)
        // Visible with a non-zero height means the button was laid out where a user could tap it.
        assertTrue(pay.isShown && pay.height > 0)
        assertThrows(IllegalArgumentException::class.java) { pay.performClick() }
        app.idle(2_000)
        assertEquals(emptyList<String>(), answers) // nothing paid: the dialog stays

        val close = host.findViewById<View>(R.id.imgClose)
        assertTrue(close.isShown && close.height > 0)
        close.performClick()
        app.idle(300)
        // llPay gone and tvGrantVip present show that the single-pay dialog was swapped for the
        // VIP offer, not just dismissed.
        assertNull(host.findViewById<View>(R.id.llPay))
        assertNotNull(host.findViewById<View>(R.id.tvGrantVip)) // the VIP offer instead
        assertEquals(emptyList<String>(), answers)
        assertFalse(FreeVipHelper.isBeanUnlocked(wallpaper))
        assertFalse(AppUserManager.hasAnyVip())
    }
}
