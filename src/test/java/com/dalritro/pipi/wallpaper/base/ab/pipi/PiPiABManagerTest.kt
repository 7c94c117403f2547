/*
 * Asks PiPiABManager whether value "1" of the All experiment matches. The callback answer and the
 * isAbMatch check must both be false.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import com.dalritro.pipi.wallpaper.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A/B experiments asked of the server replacement, which runs none. */
@RunWith(RobolectricTestRunner::class)
class PiPiABManagerTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun withNoExperimentFromTheServerNoArmMatches() {
        // Null stands for "not answered yet", so the wait can tell a pending answer from a false
        // one.
        var matched: Boolean? = null
        PiPiABManager.verificationAB(PiPiABEnum.All, "1") { matched = it }
        app.idle(5_000) { matched != null }
        assertEquals(false, matched)
        assertFalse(PiPiABManager.isAbMatch(PiPiABEnum.All, "1"))
    }
}
