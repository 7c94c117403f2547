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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Permission dialogs (job 4 of the start part), as the theme download screen asks for storage: the
 * permission names are hidden (blank), so the request is refused and the app offers its settings page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PermissionHelperTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aRefusedStoragePermissionOffersTheAppSettingsPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeDetailAct::class.java)
            .putExtra(ThemeDetailAct.themeIdKey, "201")
        val theme = Robolectric.buildActivity(ThemeDetailAct::class.java, intent).setup().get()
        app.idle { theme.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() }
        theme.findViewById<View>(R.id.tvDownload).performClick()
        val download = app.next(theme) as FragmentActivity
        val icons = download.supportFragmentManager.fragments.filterIsInstance<ThemeDownloadIconItemFragment>().first().requireView()
        val list = icons.findViewById<RecyclerView>(R.id.rcvList)
        app.idle { list.childCount > 0 }
        list.getChildAt(0).performClick()
        icons.findViewById<View>(R.id.tvSave).performClick()
        app.idle(500)
        val content = download.findViewById<ViewGroup>(android.R.id.content)
        val dialog = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<RequestPermissionDialog>().lastOrNull()
        assertNotNull(dialog)
        dialog!!.findViewById<View>(R.id.tvSet).performClick()
        app.idle(500)
        assertEquals(download.packageName, shadowOf(download).nextStartedActivityForResult.intent.data?.schemeSpecificPart)
    }
}
