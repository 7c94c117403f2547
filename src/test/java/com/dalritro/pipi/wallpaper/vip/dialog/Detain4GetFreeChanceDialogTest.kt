/*
 * Shows Detain4GetFreeChanceDialog over a launched screen with the ad config cleared. It taps the
 * unlock button twice and checks that, with no reward ad to play, the progress bar stays at 0 and
 * neither callback fires. FreeVipHelper must still refuse play for the wallpaper's execId.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.widget.ProgressBar
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.DialogCallback
import unnamed.DialogFactory

/** The reward-ad gate for a free chance; with no fill it stays closed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Detain4GetFreeChanceDialogTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun watchingTheRewardAdWithNoFillEarnsNoProgressAndUnlocksNothing() {
        AdManager.setAdConfig(null) // a new process: no ad config fetched yet
        val screen = app.launch(accept = false)
        val wallpaper = WallPaperBean().apply { id = 1 }
        val helper = EventHelper().apply { bean = wallpaper; actionType = 1 }
        // answers collects callback names, so the final empty-list check proves that neither
        // onUnlock nor onClose ran.
        val answers = mutableListOf<String>()
        DialogFactory.Builder(screen).asCustom(Detain4GetFreeChanceDialog(screen, helper, object : DialogCallback {
            override fun onUnlock() { answers += "unlock" }
            override fun onClose() { answers += "close" }
        })).show()
        app.idle(500)
        val decor = screen.window.decorView
        val unlock = decor.findViewById<android.view.View>(R.id.llUnlock)
        assertTrue(unlock.isShown && unlock.height > 0) // a user can see and tap it
        unlock.performClick()
        app.idle(1_000)
        // A second tap, after a further 1_000 of idling, must also leave progress at 0.
        decor.findViewById<android.view.View>(R.id.llUnlock).performClick()
        app.idle(1_000)
        assertEquals(0, decor.findViewById<ProgressBar>(R.id.progressBar).progress)
        assertEquals(emptyList<String>(), answers)
        assertFalse(FreeVipHelper.isPlayAllowed(wallpaper.execId))
    }
}
