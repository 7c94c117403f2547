/*
 * Reaches the theme icon download page the way a user does. The helper opens theme 201, taps
 * download, takes the started screen, and picks the first icon. Tapping save then triggers the
 * storage request. The first test expects the refusal dialog, and expects its settings button to
 * open the app's own settings entry. The second test sets a cached profile: save then shows the
 * explanation dialog first, and after one refusal a second save goes straight to the refusal
 * dialog. The profile is cleared in a finally block because AppUserManager's state outlives the
 * test.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import com.dalritro.pipi.wallpaper.theme.ThemeDownloadIconItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppUserManager
import unnamed.RecordData

/**
 * Permission dialogs, as the theme download screen asks for storage: the
 * permission names are hidden (blank), so the request is refused and the app offers its settings page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PermissionHelperTest {

    @get:Rule
    val app = AppStart()

    /** Opens the theme's icon download page, picks the first icon and returns the page with its save button. */
    private fun iconDownload(): Pair<FragmentActivity, View> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeDetailAct::class.java)
            .putExtra(ThemeDetailAct.themeIdKey, "201")
        val theme = Robolectric.buildActivity(ThemeDetailAct::class.java, intent).setup().get()
        // The title is empty until the theme detail has loaded, and the download button needs that
        // data.
        app.idle { theme.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() }
        theme.findViewById<View>(R.id.tvDownload).performClick()
        val download = app.next(theme) as FragmentActivity
        // The first icon-tab fragment's view is required. If the fragment was not created,
        // requireView throws and the test fails here.
        val icons = download.supportFragmentManager.fragments.filterIsInstance<ThemeDownloadIconItemFragment>().first().requireView()
        val list = icons.findViewById<RecyclerView>(R.id.rcvList)
        app.idle { list.childCount > 0 }
        // One icon is selected, so save has something to store.
        list.getChildAt(0).performClick()
        return download to icons.findViewById(R.id.tvSave)
    }

    /**
     * Gives the newest dialog of type T added to the content frame, or null when none is shown.
     */
    private inline fun <reified T : View> FragmentActivity.shown(): T? {
        val content = findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<T>().lastOrNull()
    }

    @Test
    fun aRefusedStoragePermissionOffersTheAppSettingsPage() {
        val (download, save) = iconDownload()
        save.performClick()
        app.idle(500)
        val dialog = download.shown<RequestPermissionDialog>()
        assertNotNull(dialog)
        dialog!!.findViewById<View>(R.id.tvSet).performClick()
        app.idle(500)
        // The settings screen is started for a result with a package URI. Its scheme-specific part
        // must equal the app's own package name.
        assertEquals(download.packageName, shadowOf(download).nextStartedActivityForResult.intent.data?.schemeSpecificPart)
    }

    @Test
    fun aLoggedInUserIsToldWhyBeforeTheFirstRequestAndOnceRefusedGoesStraightToTheSettingsOffer() {
        // A non-null cached profile is what makes the user count as logged in for the permission
        // flow.
        AppUserManager.cachedUserProfile = RecordData()
        try {
            val (download, save) = iconDownload()
            save.performClick()
            app.idle(500)
            // Before the first request a logged-in user gets the explanation dialog instead of the
            // refusal one.
            assertNull(download.shown<RequestPermissionDialog>())
            // tvKnow acknowledges the explanation and lets the request go ahead, and the request
            // is then refused.
            download.shown<Before2RequestPermissionDialog>()!!.findViewById<View>(R.id.tvKnow).performClick()
            app.idle(500)
            download.shown<RequestPermissionDialog>()!!.findViewById<View>(R.id.tvCancel).performClick() // refused, settings declined
            app.idle(500)

            save.performClick()
            app.idle(500)
            // With one refusal on record, the second save skips the explanation and offers
            // settings at once.
            assertNull(download.shown<Before2RequestPermissionDialog>())
            assertNotNull(download.shown<RequestPermissionDialog>())
        } finally {
            // Reset even when an assertion fails, so later tests start with no logged-in user.
            AppUserManager.cachedUserProfile = null
        }
    }
}
