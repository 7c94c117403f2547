package com.dalritro.pipi.wallpaper.vip.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.ResultCallback2

/**
 * Paying once for a wallpaper (vip job 2). The wallpaper page opens it only in the ad-free mode, so it is
 * shown over a plain activity, with the product the launch fetches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SinglePayDialogTest {

    @get:Rule
    val app = AppStart()

    @After
    fun forgetSettings() {
        SPUtils.getInstance().clear()
        PayManager.setSelectedProduct(null)
    }

    @Test
    fun payingForOneWallpaperUnlocksNothingAndClosingCancels() {
        PayManager.getVipProduct4SinglePay() // as the launch does
        app.idle(5_000) { PayManager.getSelectedProduct() != null }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val wallpaper = WallPaperBean().apply { id = 7; beanType = BeanType.WALLPAPER_STATIC }
        val answers = ArrayList<String>()
        val dialog = SinglePayDialog(host, SinglePayDialog.Scene.WALLPAPER, EventHelper().apply { bean = wallpaper },
            object : ResultCallback2<Int, Int> {
                override fun onSuccess(data: Int) { answers += "paid" }
                override fun onError(error: Int) { answers += "error" }
            })
        dialog.setCallback(object : SinglePayDialog.Callback {
            override fun onSuccess() { answers += "unlocked" }
            override fun onCancel() { answers += "cancelled" }
        })
        DialogFactory.Builder(host).asCustom(dialog).show()
        app.idle(300)
        assertEquals("12.00", host.findViewById<TextView>(R.id.tvPrice).text.toString())

        host.findViewById<View>(R.id.llPay).performClick()
        app.idle(2_000)

        assertEquals(emptyList<String>(), answers) // nothing paid: the dialog stays
        host.findViewById<View>(R.id.imgClose).performClick()
        app.idle(300)
        assertEquals(listOf("cancelled"), answers)
        assertFalse(FreeVipHelper.isBeanUnlocked(wallpaper))
        assertFalse(AppUserManager.hasAnyVip())
    }
}
