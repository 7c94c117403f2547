/*
 * Opens ThemeDetailAct directly with a theme id extra, and each test waits until the title is
 * filled before it acts. The popup helper returns the topmost overlay of a given type in the
 * content view. The colourShown helper draws a view into a bitmap and reads its centre pixel, so
 * pictures are compared by colour. The tests cover the header following a picked cover, the set
 * dialog for theme 201 against the VIP prompt for 202, the download page's select-all toggle, the
 * preview screen, and the first-visit guide leading to the set dialog.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.guide.ThemeDetailsHintDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Themes: the theme screen built directly, as MainActivity is not reached yet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ThemeDetailActTest {

    @get:Rule
    val app = AppStart()

    private fun open(themeId: String): ThemeDetailAct {
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeDetailAct::class.java)
            .putExtra(ThemeDetailAct.themeIdKey, themeId)
        val act = Robolectric.buildActivity(ThemeDetailAct::class.java, intent).setup().get()
        // A non-empty title is taken as the sign that the theme's details have loaded, and every
        // test depends on that before acting.
        app.idle { act.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() }
        return act
    }

    private inline fun <reified T : View> popup(act: ThemeDetailAct): T? {
        val content = act.findViewById<ViewGroup>(android.R.id.content)
        // Dialogs are checked as direct children of android.R.id.content. lastOrNull gives the
        // last added one of type T, or null when none is shown, which several tests assert. The
        // type must be reified for filterIsInstance to see it.
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<T>().lastOrNull()
    }

    /** The colour in the middle of what [view] shows (the test server's wallpapers are plain colours). */
    private fun colourShown(view: View): Int {
        // The view must be laid out, since a zero width or height makes createBitmap throw.
        // ARGB_8888 keeps alpha, which the header test reads.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // For a 720×1280-pixel view this samples (360, 640).
        return bitmap.getPixel(view.width / 2, view.height / 2)
    }

    @Test
    fun theHeaderShowsTheWallpaperPickedBelowIt() {
        val act = open("201")
        // The header is the parent of its image list, so colourShown draws the whole header area.
        val header = act.findViewById<View>(R.id.rcvThemeDetailHeaderImgList).parent as View
        // Switching to the second tab brings up the cover list read below.
        act.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
        var covers = emptyList<View>()
        app.idle {
            covers = act.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rcvList) }
                .flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            // The wait lasts until exactly two covers exist and all three views draw fully opaque
            // pixels, so no picture is still loading when colours are compared.
            covers.size == 2 && (covers + header).all { Color.alpha(colourShown(it)) == 255 }
        }
        // The second cover must differ from the header beforehand, or the later equality would
        // prove nothing.
        assertNotEquals(colourShown(covers[1]), colourShown(header))
        covers[1].performClick()
        // The header changes asynchronously after the click, so the test waits for the colours to
        // match.
        app.idle { colourShown(header) == colourShown(covers[1]) }
        assertEquals(colourShown(covers[1]), colourShown(header))
    }

    @Test
    fun aFreeThemeOffersItsWallpaperIconsAndWidgetsToSet() {
        // Theme 201 is free: all three set choices must show, and the VIP prompt must not.
        val act = open("201")
        assertEquals("Lake and dunes", act.findViewById<TextView>(R.id.tvTitle).text.toString())
        act.findViewById<View>(R.id.tvSetTheme).performClick()
        app.idle(500)
        val dialog = popup<ThemeSetDialog>(act)
        assertNotNull(dialog)
        for (choice in listOf(R.id.tvSetWallpaper, R.id.tvSetIcon, R.id.tvSetWidget)) {
            // isShown fails for a choice that is hidden or gone, or whose parent is.
            assertTrue(dialog!!.findViewById<View>(choice).isShown)
        }
        assertNull(popup<OpenVip4ThemeDialog>(act))
    }

    @Test
    fun aVipThemeAsksForVipInsteadOfSetting() {
        // Theme 202 brings up the VIP prompt instead of the set dialog.
        val act = open("202")
        act.findViewById<View>(R.id.tvSetTheme).performClick()
        app.idle(500)
        assertNotNull(popup<OpenVip4ThemeDialog>(act))
        assertNull(popup<ThemeSetDialog>(act))
    }

    @Test
    fun theDownloadPageListsTheThemesIconsAndItsSelectAllMarksThenClearsThem() {
        val act = open("201")
        act.findViewById<View>(R.id.tvDownload).performClick()
        val page = app.next(act) as ThemeDownloadAct
        // single() fails if the page holds no icon fragment or more than one.
        val icons = page.supportFragmentManager.fragments.filterIsInstance<ThemeDownloadIconItemFragment>().single()
        assertEquals(listOf("Browser", "Camera"), icons.adapter.data.map { it.label })
        assertEquals(listOf(false, false), icons.adapter.data.map { it.select })
        val selectAll = icons.requireView().findViewById<View>(R.id.tvAllSelectImage)
        selectAll.performClick()
        // The control toggles every row at once: the first click selects both icons and the second
        // clears both.
        assertEquals(listOf(true, true), icons.adapter.data.map { it.select })
        selectAll.performClick()
        assertEquals(listOf(false, false), icons.adapter.data.map { it.select })
    }

    @Test
    fun thePreviewShowsTheThemeBehindTheChosenWallpaper() {
        val act = open("201")
        act.findViewById<View>(R.id.imgPreview).performClick()
        val preview = app.next(act) as ThemePreViewAct
        val wallpaper = preview.findViewById<ImageView>(R.id.imgThemeBg)
        val theme = preview.findViewById<ImageView>(R.id.imgThemePre)
        // Both images load asynchronously, so the test waits until each has a drawable.
        app.idle { wallpaper.drawable != null && theme.drawable != null }
        assertNotNull(wallpaper.drawable)
        assertNotNull(theme.drawable)
    }

    @Test
    fun theDetailsGuidesGoOnOpensTheSetDialogOfAFreeTheme() {
        val act = open("201")
        // The guide appears on opening, without any click, so it is already there once open
        // returns.
        val guide = popup<ThemeDetailsHintDialog>(act)
        assertNotNull(guide)
        guide!!.findViewById<View>(R.id.label_3).performClick()
        app.idle(500)
        assertNull(popup<ThemeDetailsHintDialog>(act))
        // Once the guide is dismissed, the set dialog takes its place, as it does for the free
        // theme's set button.
        assertNotNull(popup<ThemeSetDialog>(act))
    }
}
