package com.dalritro.pipi.wallpaper.vip

import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rule behind the reward-ad gate: a free chance opens only after the configured number of reward plays. */
@RunWith(RobolectricTestRunner::class)
class FreeVipHelperTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aFreeChanceOpensOnlyAfterTheConfiguredNumberOfRewardPlays() {
        AdManager.setAdConfig(null) // a new process: no ad config fetched yet
        val plays = FreeVipHelper.getAdUnlockCount()
        FreeVipHelper.updateRecord("7", plays - 1)
        assertFalse(FreeVipHelper.isPlayAllowed("7"))
        FreeVipHelper.updateRecord("7", plays)
        assertTrue(FreeVipHelper.isPlayAllowed("7"))
        assertFalse(FreeVipHelper.isPlayAllowed("8"))
    }
}
