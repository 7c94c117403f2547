/*
 * Shows the auto-renew agreement over a bare AppCompatActivity with a monthly VIP product. Tapping
 * agree must report 1 through the answer callback and close the dialog. It must also leave the
 * user with no VIP.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.PayArg

/**
 * The auto-renew agreement. PayManager opens it only when Alipay is installed, and Alipay's
 * package name is a blank hidden value here: it is shown over a plain activity.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AutoRenewalProxyDialogTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun agreeingAnswersOpenAndClosesTheAgreementWithoutPaying() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val payArg = PayArg(host, VipProductBean().apply { showGoodsId = "vip_month"; showGoodsName = "VIP one month" })
        // Every reported answer is kept, so the assertion checks both the value and that it came
        // exactly once.
        val answers = ArrayList<Int>()
        DialogFactory.Builder(host).asCustom(AutoRenewalProxyDialog(payArg) { answers += it }).show()
        app.idle(300)

        host.findViewById<View>(R.id.btnAgree).performClick()
        app.idle(300)

        assertEquals(listOf(1), answers)
        // The agree button is gone from the activity, which shows that the dialog closed itself
        // after answering.
        assertNull(host.findViewById<View>(R.id.btnAgree))
        assertFalse(AppUserManager.hasAnyVip())
    }
}
