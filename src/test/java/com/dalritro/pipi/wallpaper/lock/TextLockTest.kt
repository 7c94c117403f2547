/*
 * Drives the text-lock screens under Robolectric on a fixed 360x640dp xhdpi screen. Each test
 * builds its own activity, service or view, acts on it with clicks, and then checks what follows:
 * the next started activity, the adapter's load-more status, the locker view's mode, toast counts,
 * or dialogs added under the content view. The AppStart rule supplies the shared helpers: idle
 * lets queued work run, optionally until a condition holds; next returns the activity a click
 * started; server is the test backend. TextLockManager's app list is global state, which
 * lockViewWithApps sets and later tests change before clicking set.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.CourseType
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView
import com.dalritro.pipi.wallpaper.onScreen
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Text lock; its list is built directly (MainActivity is not reached yet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TextLockTest {

    /**
     * JUnit applies this rule around each test, and its idle, next and server members are used
     * throughout the file.
     */
    @get:Rule
    val app = AppStart()

    @Test
    fun choosingATextLockWallpaperOpensItsDetailToSetTheLock() {
        val list = Robolectric.buildActivity(TextLockMainActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.textLockRecycler)
        // The list fills asynchronously, so getChildAt(0) would return null if it were clicked
        // before a row is bound.
        app.idle { recycler.childCount > 0 }
        recycler.getChildAt(0).performClick()
        // The first row of the text-lock list must lead to DetailActivity, which is read from
        // next(list) as the activity the click started.
        assertTrue(app.next(list) is DetailActivity)
    }

    /** A later page that fails while the list is at its end stops there with a retry, instead of being asked for again and again. */
    @Test
    fun aFailedLaterPageOffersARetry() {
        val list = Robolectric.buildActivity(TextLockMainActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.textLockRecycler)
        val adapter = recycler.adapter as WallPaperListAdapter
        // Waiting for the first load to land before stopping the server leaves the later page as
        // the only request sent after stop().
        app.idle { adapter.data.isNotEmpty() }
        // With the server stopped, the next page request fails.
        app.server.stop()
        list.showWallPapers(ArrayList(List(20) { WallPaperBean() })) // a full first page: the next one is asked for
        // Scrolling to the last item makes the adapter's load-more module ask for the next page.
        recycler.scrollToPosition(adapter.itemCount - 1)
        // A fixed wait gives the failed request time to come back before the status is read.
        app.idle(2_000)
        // The test reads Fail, rather than Loading or End, as the state in which a retry is
        // offered.
        assertEquals(LoadMoreStatus.Fail, adapter.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun theSettingsEntryOpensTheSettingsPageAndTheTutorialEntryShowsTheTextLockTutorial() {
        val list = Robolectric.buildActivity(TextLockMainActivity::class.java).setup().get()
        // The settings entry starts an activity, while the tutorial entry below adds a view, so
        // they are checked in different ways.
        list.findViewById<View>(R.id.tvTextLockSetting).performClick()
        assertTrue(app.next(list) is TextLockParameterActivity)
        list.findViewById<View>(R.id.tvTextLockTutorial).performClick()
        // The tutorial dialog is added under android.R.id.content rather than started as an
        // activity, so the test waits and then scans content's direct children.
        app.idle(500)
        val content = list.findViewById<ViewGroup>(android.R.id.content)
        val dialogs = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<CourseVideoDialog>()
        // Exactly one CourseVideoDialog, of type TEXT_LOCK, must be present; a second dialog or
        // another type fails the list comparison.
        assertEquals(listOf(CourseType.TEXT_LOCK), dialogs.map { it.type })
    }

    /**
     * Builds a LockView inside a live TextLockMainActivity with one chosen app, then makes it the
     * activity's content so its child views are attached and can be found. The app list is set
     * before the view is built; callers that need another list change it afterwards.
     */
    private fun lockViewWithApps(): LockView {
        val host = Robolectric.buildActivity(TextLockMainActivity::class.java).setup().get()
        TextLockManager.setAppList(arrayListOf(AppInfoBean(packageName = "com.example.chat")))
        val lock = LockView(host).setActivity(host)
        host.setContentView(lock)
        // Lets work posted by the view on attach run before any test clicks.
        app.idle(500)
        return lock
    }

    @Test
    fun settingTheLockWithAdsOnAndNoVipWaitsForTheReward() {
        // Ads are enabled before the view is built and no VIP is granted, so setting should stop
        // at the reward dialog.
        AdManager.enableAd()
        val lock = lockViewWithApps()
        lock.findViewById<View>(R.id.tvSet).performClick()
        app.idle(500)
        // The mode stays INPUT_TEXT because the step to drawing waits on the reward.
        assertEquals(LockViewMode.INPUT_TEXT, lock.findViewById<TextLockerView>(R.id.textLockView).curMode)
        // The dialog is attached to the host activity's content, which is reached through the
        // lock's root view.
        val content = lock.rootView.findViewById<ViewGroup>(android.R.id.content)
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is SupportAuthorDialog })
    }

    @Test
    fun settingTheLockWithoutChosenAppsIsRefusedAndWithAppsAndNoAdsGoesOnToDrawingThePattern() {
        // This test does not enable ads, so with apps chosen the set click is expected to go
        // straight on.
        val lock = lockViewWithApps()
        // Reads the mode afresh on each call, so both checks below see the state at that moment.
        val mode = { lock.findViewById<TextLockerView>(R.id.textLockView).curMode }
        // Emptying the list after the view is built shows that the check runs at click time, not
        // at construction.
        TextLockManager.setAppList(arrayListOf())
        // The toast count is taken as a baseline because earlier toasts may already have been
        // counted.
        val toasts = ShadowToast.shownToastCount()
        lock.findViewById<View>(R.id.tvSet).performClick()
        // Exactly one new toast is the refusal, and the mode does not move.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(LockViewMode.INPUT_TEXT, mode())
        TextLockManager.setAppList(arrayListOf(AppInfoBean(packageName = "com.example.chat")))
        lock.findViewById<View>(R.id.tvSet).performClick()
        // With one app chosen and ads off, the same click moves the locker to DRAW_LINE.
        assertEquals(LockViewMode.DRAW_LINE, mode())
    }

    /** Over a locked app the service's lock fills the screen: its pattern input and the forgot link are on it. */
    @Test
    fun theLockOverALockedAppShowsItsUnlockPatternAndForgotLink() {
        val host = Robolectric.buildActivity(TextLockMainActivity::class.java).setup().get()
        // The binder comes from onBind of a created service, and the cast to TextLockBinder
        // exposes the layout the service shows over a locked app.
        val binder = Robolectric.buildService(TextLockService::class.java).create().get().onBind(Intent()) as TextLockService.TextLockBinder
        host.setContentView(binder.getTextLockViewLayout(host)) // show() adds it in a full-screen window
        app.idle(300)
        // onScreen must hold for both the pattern input and the forgot link.
        for (id in listOf(R.id.textLockView, R.id.tvForgetPwd)) {
            assertTrue(host.findViewById<View>(id).onScreen())
        }
    }

    @Test
    fun theQuietTimeChoicesAreLabelledAndThePickedOneIsShown() {
        val page = Robolectric.buildActivity(TextLockParameterActivity::class.java).setup().get()
        // The quiet-time choices open in a separate window-level view, so the list is looked up
        // through the decor view's root.
        page.findViewById<View>(R.id.exemptDisturbTime).performClick()
        app.idle(500)
        val rows = page.window.decorView.rootView.findViewById<RecyclerView>(R.id.timeList)
        // measure(0, 0) is UNSPECIFIED in both directions, and layout at 720x1280 (360x640dp at
        // xhdpi) binds the rows so that childCount covers all five choices.
        rows.measure(0, 0); rows.layout(0, 0, 720, 1280)
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.timeName).text.toString() }
        // The order matters: index 2 below is "15 minutes".
        assertEquals(listOf("None", "5 minutes", "15 minutes", "30 minutes", "1 hour"), names)
        // Clicking row 2 picks 15 minutes, and the row's hint must then show that label.
        rows.getChildAt(2).performClick()
        val hint = page.findViewById<View>(R.id.exemptDisturbTime).findViewById<TextView>(R.id.hint)
        assertEquals("15 minutes", hint.text.toString())
        // the lock sound is kept beside the quiet time: the page opened again shows both
        page.findViewById<View>(R.id.lockSoundSwitch).findViewById<CheckBox>(R.id.checkBox).isChecked = true
        // A second instance of the page reads the stored settings, so matching values prove that
        // both were saved, not just displayed.
        val again = Robolectric.buildActivity(TextLockParameterActivity::class.java).setup().get()
        assertEquals("15 minutes", again.findViewById<View>(R.id.exemptDisturbTime).findViewById<TextView>(R.id.hint).text.toString())
        assertTrue(again.findViewById<View>(R.id.lockSoundSwitch).findViewById<CheckBox>(R.id.checkBox).isChecked)
    }

    @Test
    fun theSecurityQuestionsAreLabelledAndOnlyThePickedOnesAnswerLetsTheLockBeReset() {
        val host = Robolectric.buildActivity(TextLockMainActivity::class.java).setup().get()
        val view = TextLockSecretProtectionView(host)
        host.setContentView(view)
        app.idle(500)
        val row = { v: View, i: Int -> // each row fills the list: scroll to it
            val rows = v.findViewById<RecyclerView>(R.id.popRecyclerView)
            rows.scrollToPosition(i)
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 720, 1280)
            rows.findViewHolderForAdapterPosition(i)!!.itemView
        }
        // Reads positions 0 to 5, each scrolled into place by row.
        val questions = (0 until 6).map { row(view, it).findViewById<TextView>(R.id.textDetail).text.toString() }
        // The question texts are the failure message; a blank or repeated text drops the distinct
        // count below 6.
        assertEquals(questions.toString(), 6, questions.filter { it.isNotBlank() }.distinct().size) // six different questions to pick from
        // Picking question 1 copies its text into the issues field, and confirming stores it
        // together with the answer Rex.
        row(view, 1).performClick()
        assertEquals(questions[1], view.findViewById<TextView>(R.id.issues).text.toString())
        view.findViewById<EditText>(R.id.answer).setText("Rex")
        view.findViewById<View>(R.id.confirm).performClick()

        // forgetting the pattern: the reset page asks the question, and goes on to drawing only on its answer
        val reset = Robolectric.buildActivity(TextLockResetAct::class.java).setup().get()
        // The clickability of tvNextSet is the observed signal: it stays clickable after a wrong
        // answer and turns unclickable after the stored one.
        val next = reset.findViewById<TextView>(R.id.tvNextSet)
        next.performClick()
        app.idle(500)
        // The question view that next opens is found from the window's root view.
        val ask = reset.window.decorView.rootView.findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView)
        // The same question index, 1, is picked again so that the answer is checked against the
        // stored pair.
        row(ask, 1).performClick()
        // Max differs from the stored Rex, so this confirm must leave the button clickable.
        ask.findViewById<EditText>(R.id.answer).setText("Max")
        ask.findViewById<View>(R.id.confirm).performClick()
        assertTrue(next.isClickable)
        ask.findViewById<EditText>(R.id.answer).setText("Rex")
        ask.findViewById<View>(R.id.confirm).performClick()
        assertFalse(next.isClickable)
    }
}
