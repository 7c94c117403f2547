package com.dalritro.pipi.wallpaper.vip.dialog

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppUserManager
import unnamed.DialogCallback
import unnamed.DialogFactory

/** The free-chance offer of the VIP path (vip job 2): no file opens it yet, so it is shown over a plain activity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Detain4GetFreeChanceDialogTest {

    @get:Rule
    val app = AppStart()

    /** Stored settings outlive a test here (utilcode keeps its stores): start each test as a fresh install. */
    @After
    fun forgetSettings() = SPUtils.getInstance().clear()

    @Test
    fun withNoRewardAdToWatchTheFreeChanceStaysLocked() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var unlocked = false
        DialogFactory.Builder(host).asCustom(Detain4GetFreeChanceDialog(host, null, object : DialogCallback {
            override fun onUnlock() {
                unlocked = true
            }

            override fun onClose() {}
        })).show()
        app.idle(300)

        repeat(2) {
            host.findViewById<View>(R.id.llUnlock).performClick()
            app.idle(2_000)
        }

        assertFalse(unlocked)
        assertNotNull(host.findViewById<View>(R.id.llUnlock))
        assertFalse(AppUserManager.hasAnyVip())
    }
}
