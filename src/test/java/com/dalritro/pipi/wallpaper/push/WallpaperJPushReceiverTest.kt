package com.dalritro.pipi.wallpaper.push

import cn.jpush.android.api.CustomMessage
import com.dalritro.pipi.wallpaper.AppStart
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Push messages: a custom message handed to the receiver as the push SDK hands it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WallpaperJPushReceiverTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aPushedMessageLoadsItsPictureForTheNotification() {
        val message = CustomMessage().apply {
            message = """{"backgroundColor":"#3366ff","copywritingContent":"New wallpapers","targetPage":2,""" +
                """"imageArrList":["${app.server.baseUrl()}img/icon.png"]}"""
        }
        WallpaperJPushReceiver().onMessage(RuntimeEnvironment.getApplication(), message)
        // once its picture is in (the image library reports what its callback threw), the notification
        // service is asked for under a hidden (blank) name, which Android does not know: the first failure on this path
        val failure = assertThrows(RuntimeException::class.java) { app.idle(10_000) }
        assertTrue(failure.cause is NullPointerException)
    }
}
