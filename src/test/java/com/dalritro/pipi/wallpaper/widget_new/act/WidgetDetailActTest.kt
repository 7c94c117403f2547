/*
 * Drives the widget detail screen under Robolectric. open() starts the screen from a plain
 * activity's recorded intent and feeds it widgets, either through a real WidgetController fetch or
 * straight into onWidgetListLoaded, then waits until widgetList fills. Each test then swipes the
 * gallery with swipeTo, changes a setting view, and checks either the chosen card's preview under
 * widgetList[i].rootView or the JSON config written into that card's ExecEntity on save. frames()
 * advances the main looper after each change, because scrolls, rebinds and layout only land once
 * the looper runs. The AppStart rule supplies the app.idle waits used throughout.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.all
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog
import com.dalritro.pipi.wallpaper.base.dialog.CustomDialog
import com.dalritro.pipi.wallpaper.onScreen
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickAppChooseAdapter
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartBarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AppSelect4QuickStartDialog
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundAlphaView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CurAppView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.TextColorView
import com.dalritro.pipi.wallpaper.widget_new.dialog.DesktopHotAudioDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ExecEntity
import unnamed.WidgetController
import java.io.File
import java.time.Duration

/**
 * Customising a widget. The screen is opened as a catalogue card opens it
 * (startWithWidgetInfo). Its extra keys are blank hidden names that collapse into one, so the screen
 * can't read which widget to fetch: the server's widgets are delivered as its presenter delivers them
 * (WidgetController.fetchWidgetDetail). Saving stops at the widget database (a blank hidden Room name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetDetailActTest {

    /**
     * Shared by every test here: it provides app.idle, which runs queued work until a condition
     * holds or a time passes.
     */
    @get:Rule
    val app = AppStart()

    /** Opens the detail of [code]; its widgets are the server's, or [widgets] as the presenter delivers them. */
    private fun open(code: String = WidgetType.Clock_Simple_22.code, widgets: List<String> = emptyList()): WidgetDetailAct {
        // Only the launching context: startWithWidgetInfo's intent is captured on its shadow, not
        // actually started.
        val catalogue = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = WidgetInfoBean().apply { widgetCode = code }
        // The title is passed blank; the card carries only its widgetCode.
        WidgetDetailAct.startWithWidgetInfo(catalogue, "", card)
        // Building the screen from the captured intent gives it the same extras the app would
        // send; setup() runs create, start and resume.
        val act = Robolectric.buildActivity(WidgetDetailAct::class.java, shadowOf(catalogue).nextStartedActivity).setup().get()
        // With no widgets given, a real controller fetches the server's list for code and calls
        // back into the screen. Otherwise the screen gets beans holding only a widgetCode each.
        if (widgets.isEmpty()) WidgetController().apply { widgetCallback = act }.fetchWidgetDetail(code)
        else act.onWidgetListLoaded(widgets.map { WidgetInfoBean().apply { widgetCode = it } })
        // The widgets arrive asynchronously, so nothing else may touch widgetList before this wait
        // passes.
        app.idle { act.widgetList.isNotEmpty() }
        // Lets the gallery lay out, so each card's rootView exists and has a size before a test
        // reads it.
        frames()
        return act
    }

    /** Runs the screen's frames (layout, the gallery's scroll) as the display would. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** The gallery settles on [position], as after the user's swipe. */
    private fun swipeTo(act: WidgetDetailAct, position: Int) {
        // smoothScrollToPosition only starts an animated scroll; the frames() that follows lets it
        // finish, so the page's settings switch to that card.
        act.findViewById<RecyclerView>(R.id.rcvList).smoothScrollToPosition(position)
        frames()
    }

    /** The page's own title, the one directly in the screen's layout (the avatar section has a title of its own). */
    private fun title(act: WidgetDetailAct): String {
        // configContainer's grandparent is the page layout. Only its direct TextView children are
        // kept, which leaves out the avatar section's nested tvTitle. single() fails if none or
        // more than one match.
        val page = act.findViewById<View>(R.id.configContainer).parent.parent as ViewGroup // the settings scroll in the page
        return (0 until page.childCount).map { page.getChildAt(it) }.filterIsInstance<TextView>()
            .single { it.id == R.id.tvTitle }.text.toString()
    }

    /**
     * Uses the server's catalogue for the default Clock_Simple_22 code.
     */
    @Test
    fun movingTheAlphaSliderFadesThePreviewAndLeavingAsksBeforeDroppingTheChange() {
        val act = open()
        // The catalogue order matters: index 1 is the card the rest of this test edits.
        assertEquals(listOf("Simple clock", "Wide clock", "Calendar"), act.widgetList.map { it.getExecEntity().name })
        swipeTo(act, 1)
        assertEquals("Wide clock", title(act))

        // Setting progress in code still reaches the view's listener, since SeekBar.setProgress
        // reports changes with fromUser false.
        act.findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).findViewById<SeekBar>(R.id.progress).progress = 40
        // Worked number: progress 40 is expected to give the preview background alpha 0.4 (40 /
        // 100), within 0.001.
        assertEquals(0.4f, act.widgetList[1].rootView.findViewById<View>(R.id.ivBg).alpha, 0.001f)

        // With an unsaved change, back must not close the screen; it asks first.
        act.onBackPressed()
        assertFalse(act.isFinishing)
        val content = act.findViewById<ViewGroup>(android.R.id.content)
        // The confirm dialog is added as a direct child view of android.R.id.content rather than a
        // separate window, so scanning those children finds it.
        assertNotNull((0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<CustomDialog>().firstOrNull())
    }

    @Test
    fun theTextColourSwatchesShowSideBySide() {
        // open() with no arguments shows the default clock card, whose settings include the text
        // colour row.
        val colours = open().findViewById<TextColorView>(R.id.textColorView)
        assertEquals(View.VISIBLE, colours.visibility)
        val swatches = colours.findViewById<RecyclerView>(R.id.recyclerView)
        // More than one child view means several swatches are laid out in the visible area at
        // once.
        assertTrue(swatches.childCount > 1)
    }

    @Test
    fun theQuickStartWidgetsOpenWithTheirBackgroundAndTheAlphaSliderFadesIt() {
        // Quick-start cards use imgBg for their background, not the ivBg of the clock cards.
        val act = open(WidgetType.Quick_Start_Bar_22.code, listOf(WidgetType.Quick_Start_Bar_22.code, WidgetType.Quick_Start_Grid_22.code))
        swipeTo(act, 1)
        act.findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).findViewById<SeekBar>(R.id.progress).progress = 40
        assertEquals(0.4f, act.widgetList[1].rootView.findViewById<View>(R.id.imgBg).alpha, 0.001f)
    }

    @Test
    fun theQuickStartBarsAppChooserListsTheAppsAndThePickedOneIsShownAndSaved() {
        // A package installed only in the shadow package manager, so the chooser has a known extra
        // app to list.
        val maps = "org.example.maps"
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = maps
            applicationInfo = ApplicationInfo().apply { packageName = maps; nonLocalizedLabel = "Maps" }
        })
        // Registers a launcher activity for that package, so a MAIN/LAUNCHER query restricted to
        // it resolves.
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(maps),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = maps; name = "$maps.Main" } })
        val codes = listOf(WidgetType.Quick_Start_Bar_22.code, WidgetType.Quick_Start_Bar_42.code)
        // Two bar cards, so swiping to index 1 really moves the gallery and loads the bar editor.
        val act = open(codes[0], codes)
        swipeTo(act, 1)
        val curApp = act.findViewById<CurAppView>(R.id.curAppView)
        assertTrue(curApp.onScreen()) // the editor (configContainer) on screen, below close
        curApp.performClick()
        val content = act.findViewById<ViewGroup>(android.R.id.content)
        // single() fails if tapping the current-app row opened no chooser, or more than one.
        val chooser = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<AppSelect4QuickStartDialog>().single()
        val list = chooser.findViewById<RecyclerView>(R.id.chooseAppRecyclerView)
        val adapter = list.adapter as CustomizeQuickAppChooseAdapter
        // The app list loads asynchronously; checking before it fills would see an empty adapter.
        app.idle { adapter.data.isNotEmpty() }
        // containsAll ignores order and any further apps, so the installed package only has to
        // appear among the preset entries.
        assertTrue(adapter.data.map { it.appName }.containsAll(listOf("WeChat", "NetEase Music", "Weibo", "Kuaishou", "Maps")))

        // No wait follows, so the name filter has to apply within setText itself: typing Map
        // leaves only Maps.
        chooser.findViewById<EditText>(R.id.chooseAppEditText).setText("Map")
        assertEquals(listOf("Maps"), adapter.data.map { it.appName })
        // Re-lays out the filtered list, so child 0 is the Maps row and not a stale row from
        // before filtering.
        frames()
        list.getChildAt(0).performClick()
        assertEquals("Maps", curApp.findViewById<TextView>(R.id.tvName).text.toString())

        // The config JSON is written into the card's ExecEntity before the database step, so it
        // can be read back even though storing stops there.
        act.findViewById<View>(R.id.abSaveToMyWidget).performClick()
        val saved = GsonUtils.fromJson(act.widgetList[1].getExecEntity().config, QuickStartBarConfig::class.java)
        // The first bar slot holds the picked app's package name, not its label.
        assertEquals(maps, saved.barItems[0].appPackName)
    }

    @Test
    fun aDesktopAudioWidgetSavesTheHotVoiceAppliedDownloadedAndTheTextTyped() {
        val codes = listOf(WidgetType.Creativity_DesktopAudio_22.code, WidgetType.Creativity_DesktopAudio_42.code)
        val act = open(codes[0], codes)
        swipeTo(act, 1)
        val settings = act.findViewById<ViewGroup>(R.id.desktopAudioSettingView)
        // The first child of the audio settings is the voice row; tapping it opens the hot-voice
        // dialog.
        settings.getChildAt(0).performClick()
        val content = act.findViewById<ViewGroup>(android.R.id.content)
        val voices = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<DesktopHotAudioDialog>().single()
            .findViewById<RecyclerView>(R.id.rvList)
        // The voice list comes from the server asynchronously.
        app.idle { voices.childCount > 0 }
        val download = voices.getChildAt(0).findViewById<View>(R.id.ivStatusDownload) // a voice not yet downloaded offers its download
        assertTrue(download.isShown && download.height > 0)
        voices.getChildAt(0).findViewById<View>(R.id.tvApply).performClick()
        // Applying a voice downloads it first, so the wait allows up to 5 seconds until the voice
        // row shows a name.
        app.idle(5_000) { (settings.getChildAt(0) as TextView).text.isNotEmpty() }
        assertEquals("Good morning", (settings.getChildAt(0) as TextView).text.toString())
        (settings.getChildAt(1) as EditText).setText("Hi there")

        act.findViewById<View>(R.id.abSaveToMyWidget).performClick()
        // The saved JSON nests the audio settings under desktopAudio.
        val saved = GsonUtils.fromJson(act.widgetList[1].getExecEntity().config, DesktopAudioConfig::class.java).desktopAudio
        assertEquals("501", saved.voice.voiceId)
        // The saved path has to point to the downloaded file on disk, not just hold a name.
        assertTrue(File(saved.voice.localVoicePath).exists())
        assertEquals("Hi there", saved.componentText)
    }

    @Test
    fun aHotVoicePlayingStopsWhenItsStopIsTapped() {
        val codes = listOf(WidgetType.Creativity_DesktopAudio_22.code, WidgetType.Creativity_DesktopAudio_42.code)
        val act = open(codes[0], codes)
        swipeTo(act, 1)
        act.findViewById<ViewGroup>(R.id.desktopAudioSettingView).getChildAt(0).performClick()
        val content = act.findViewById<ViewGroup>(android.R.id.content)
        val voices = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<DesktopHotAudioDialog>().single()
            .findViewById<RecyclerView>(R.id.rvList)
        app.idle { voices.childCount > 0 }
        val control = { id: Int -> voices.getChildAt(0).findViewById<View>(id) }
        // Each row steps through download, play, then stop icons; every wait below checks that the
        // next icon has appeared before tapping it.
        control(R.id.ivStatusDownload).performClick()
        app.idle(5_000) { control(R.id.ivStatusPlay).isShown }
        control(R.id.ivStatusPlay).performClick()
        app.idle(5_000) { control(R.id.ivStatusPlayStop).isShown }
        assertTrue(control(R.id.ivStatusPlayStop).height > 0)
        control(R.id.ivStatusPlayStop).performClick()
        // the list's next layout with the clock held, so the short voice can't have played to its end by itself
        voices.measure(View.MeasureSpec.makeMeasureSpec(voices.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(voices.height, View.MeasureSpec.EXACTLY))
        voices.layout(voices.left, voices.top, voices.right, voices.bottom)
        // After stop, the row is back to its play icon.
        assertTrue(control(R.id.ivStatusPlay).isShown)
    }

    @Test
    fun theFirstSpecialEffectTappedIsShownSelected() {
        val codes = listOf(WidgetType.Creativity_WoodenFish_22.code, WidgetType.Creativity_WoodenFish_42.code)
        val act = open(codes[0], codes)
        swipeTo(act, 1)
        val effects = act.findViewById<View>(R.id.specialEffectsSelectView).findViewById<RecyclerView>(R.id.recyclerView)
        // The tap only changes the adapter's selection; frames() lets the row rebind before its
        // cover is checked.
        effects.getChildAt(0).performClick()
        frames()
        assertTrue(effects.getChildAt(0).findViewById<View>(R.id.ivCover).isSelected)
    }

    @Test
    fun savingAVipWidgetWithoutVipOpensTheVipPageInstead() {
        // The third card of the default catalogue is the one the test expects to need VIP.
        val act = open()
        swipeTo(act, 2)
        assertEquals("Calendar", title(act))
        act.findViewById<View>(R.id.abSaveToMyWidget).performClick()
        // Without VIP, saving starts the VIP page instead of storing; the class is matched by name
        // ending only.
        assertTrue(shadowOf(act).nextStartedActivity.component!!.className.endsWith("GrantVipAct"))
    }

    @Test
    fun theEditorsOfTheWoodenFishQuickStartXPanelAndPictureScrollStylesOpenWithTheirPreview() {
        val types = listOf(
            WidgetType.Creativity_WoodenFish_22, WidgetType.Creativity_WoodenFish_42,
            WidgetType.Creativity_WoodenFish2_22, WidgetType.Creativity_WoodenFish2_42,
            WidgetType.Quick_Start_Alipay_22, WidgetType.Quick_Start_Alipay_42, WidgetType.Quick_Start_Alipay_44,
            WidgetType.Quick_Start_WeChat_22, WidgetType.Quick_Start_WeChat_42, WidgetType.Quick_Start_WeChat_44,
            WidgetType.XPanel_Apple_Color_42,
            WidgetType.XPanel_Fat_Shark_22, WidgetType.XPanel_Fat_Shark_42, WidgetType.XPanel_Fat_Shark_44,
            WidgetType.Picture_Scroll_42,
        )
        // each style's gallery (two of its cards), swiped to the second: its preview and its settings show
        for (type in types) {
            // Two cards of the same code, so the swipe to index 1 really happens and that style's
            // editor loads. Each pass opens a new screen.
            val act = open(type.code, listOf(type.code, type.code))
            swipeTo(act, 1)
            // type.name is the failure message, so a failing style is named.
            assertTrue(type.name, act.widgetList[1].rootView.isShown)
            val background = act.findViewById<View>(R.id.backgroundColorView)
            // A zero height would mean the colour row is in the layout but takes no space.
            assertTrue(type.name, background.isShown && background.height > 0)
        }
    }

    @Test
    fun theQuickStartAlipayAlphaSliderFadesItsPreviewsBackground() {
        val codes = listOf(WidgetType.Quick_Start_Alipay_22.code, WidgetType.Quick_Start_Alipay_42.code)
        val act = open(codes[0], codes)
        swipeTo(act, 1)
        val alpha = act.findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).findViewById<SeekBar>(R.id.progress)
        assertTrue(alpha.isShown && alpha.height > 0)
        // The slider has to be visible with a height for a user to reach it before its effect is
        // checked.
        alpha.progress = 40
        // Same mapping as the clock: 40 gives alpha 0.4 on this card's ivBg.
        assertEquals(0.4f, act.widgetList[1].rootView.findViewById<View>(R.id.ivBg).alpha, 0.001f)
    }

    /** The grid's settings run below the screen: scrolled to, its icon corner +/- and the guide are on it and answer. */
    @Test
    fun theQuickStartGridsCornerSettingAndGuideAreReachedByScrollingTheSettings() {
        val codes = listOf(WidgetType.Quick_Start_Grid_22.code, WidgetType.Quick_Start_Grid_44.code)
        val act = open(codes[0], codes)
        swipeTo(act, 1)
        // requestRectangleOnScreen with immediate true asks the scrolling ancestors to bring the
        // whole view into sight; frames() lets that scroll apply.
        fun scrolledOnScreen(view: View): Boolean {
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true) // the user scrolls the settings to it
            frames()
            return view.onScreen()
        }
        val corner = act.findViewById<View>(R.id.iconCornerView)
        // Reads the corner value shown; a non-numeric text would throw here.
        val shown = { corner.findViewById<TextView>(R.id.tvCorner).text.toString().toInt() }
        val first = shown()
        val add = corner.findViewById<View>(R.id.tvAdd)
        assertTrue(scrolledOnScreen(add))
        add.performClick()
        // Each +/- tap moves the shown corner value by exactly 1, so one add then one sub returns
        // it to where it started.
        assertEquals(first + 1, shown())
        val sub = corner.findViewById<View>(R.id.tvSub)
        assertTrue(scrolledOnScreen(sub))
        sub.performClick()
        assertEquals(first, shown())

        val guide = act.findViewById<View>(R.id.tvGuide)
        assertTrue(scrolledOnScreen(guide))
        guide.performClick()
        // The guide opens its video dialog after a short delay, hence the 500 ms of looper time.
        app.idle(500)
        // all() walks the whole decor view tree, because the dialog is not a direct child of
        // content.
        assertTrue(act.window.decorView.all().any { it is CourseVideoDialog })
    }

    /** A saved widget opens for editing as My widgets opens it; the widget database can't open, so it comes as the presenter delivers it. */
    @Test
    fun aMonthlyMemorialDayWhoseDayHasComeCountsDownToNextMonth() {
        val code = WidgetType.Memorial_Love_22.code
        // The memorial time is now, so the memorial day is today.
        val config = MemorialDayConfig.createForCode(code).apply { memorialSetting.cycleTime = 2; memorialSetting.time = System.currentTimeMillis() }
        val saved = ExecEntity(id = 3, code = code, name = "Love", config = GsonUtils.toJson(config))
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Opens the screen with a saved entity, as My widgets does, then hands that same entity
        // over as the presenter would.
        WidgetDetailAct.startWithWidget(from, saved)
        val act = Robolectric.buildActivity(WidgetDetailAct::class.java, shadowOf(from).nextStartedActivity).setup().get()
        act.onWidgetLoaded(saved)
        frames()
        val days = act.widgetList[0].rootView.findViewById<TextView>(R.id.tvDayNumber).text.toString()
        // Worked number: a month ahead is 28 to 31 days away, so any count of at least 28 passes
        // whatever today's date.
        assertTrue(days, days.toInt() >= 28) // today's date, monthly: a month away, not 0
    }
}
