/*
 * Runs EventReporter4 requests against a fresh AppServer for each test, handing its address to the
 * client through the ReporterBase system property. The call helper turns a request's callbacks
 * into an Answer by pumping the main looper until one callback fires. The tests check that a
 * search filters by its word, and that a request fails as offline once the property is cleared.
 */
package unnamed

import android.app.Application
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.AppServer

/**
 * The app server's client as the screens call it. It needs nothing MainApplication starts, so these
 * run on a plain Application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventReporter4Test {

    private val server = AppServer(0)

    @Before
    fun startServer() {
        server.start()
        System.setProperty(ReporterBase.BASE_URL_PROPERTY, server.baseUrl())
    }

    @After
    fun stopServer() {
        System.clearProperty(ReporterBase.BASE_URL_PROPERTY)
        server.stop()
    }

    private class Answer(val success: Boolean, val data: JSONObject?)

    private fun call(request: (ApiCallbacks.JsonCallback) -> Unit): Answer {
        var answer: Answer? = null
        request(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                answer = Answer(true, data)
            }

            override fun onFailure(data: JSONObject?) {
                answer = Answer(false, data)
            }
        })
        /**
         * Polls for up to 10 seconds. Each round runs the main looper's queued tasks, so callbacks
         * posted to the main thread are delivered, then sleeps 10 ms so work on other threads can
         * finish.
         */
        val deadline = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        /**
         * A missing answer fails with a clear message rather than a NullPointerException.
         */
        return answer ?: throw AssertionError("no answer from the server")
    }

    private fun search(word: String): JSONArray {
        val answer = call { EventReporter4().requestSearchWallpapers(JSONObject().put("", word), it) }
        assertTrue(answer.success)
        return answer.data!!.getJSONArray("")
    }

    @Test
    fun searchGivesTheWallpapersThatHoldTheWord() {
        val found = search("lake")
        assertTrue(found.length() > 0)
        for (i in 0 until found.length()) {
            val wallpaper = found.getJSONObject(i)
            // Each hit must contain the word, ignoring case, in its name or tags. Name and tags
            // are joined without a separator, so a match that spans the join also passes.
            assertTrue((wallpaper.getString("wallpaperName") + wallpaper.getString("tags")).lowercase().contains("lake"))
        }
        // An unknown word gives an empty array, not a failure.
        assertEquals(0, search("no such word").length())
    }

    @Test
    fun withoutTheServerSettingARequestFailsAsOffline() {
        System.clearProperty(ReporterBase.BASE_URL_PROPERTY)
        val answer = call { EventReporter4().reportMainTabConfig(it) }
        assertFalse(answer.success)
        assertNull(answer.data)
    }
}
