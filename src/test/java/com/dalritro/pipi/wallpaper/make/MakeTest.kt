package com.dalritro.pipi.wallpaper.make

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.all
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.WallpaperSetShadow
import com.dalritro.pipi.wallpaper.base.utils.permission.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.decorate.PermissionForDecorateViewActivity
import com.dalritro.pipi.wallpaper.home.showHomeTab
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.magic.core.view.MagicService
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity
import com.dalritro.pipi.wallpaper.onScreen
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.AndroidApi
import unnamed.MediaTypes
import unnamed.StringUtils2
import unnamed.UploadListener
import unnamed.WallpaperUploader
import java.io.ByteArrayOutputStream

/** Make a wallpaper from own media: the make selector, then the picture and magic makers it opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MakeTest {

    @get:Rule
    val app = AppStart()

    @get:Rule
    val dir = TemporaryFolder()

    private fun openPictureMaker(): MakePictureActivity {
        val selector = Robolectric.buildActivity(MakeSelectorActivity::class.java).setup().get()
        // the storage permission is asked under hidden (blank) names, which no manifest declares: it is
        // refused and the settings guide shows instead of the media picker (the picker's first failure)
        selector.findViewById<View>(R.id.makePicture).performClick()
        app.idle(1_000)
        assertNull(shadowOf(selector).peekNextStartedActivity())
        assertTrue(selector.window.decorView.all().any { it is RequestPermissionDialog })

        // a photo as the picker gives it back opens the picture maker with the photo
        return pick(selector, MakePictureActivity::class.java) as MakePictureActivity
    }

    private fun pick(selector: MakeSelectorActivity, maker: Class<*>): Activity {
        val photo = dir.newFile("photo.png")
        photo.writeBytes(ByteArrayOutputStream().also {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray())
        selector.handleResult(MediaTypes.videoType(), maker,
            arrayListOf(LocalMedia().apply { id = 7; path = photo.path; size = photo.length(); mimeType = "image/png" }))
        return app.next(selector)
    }

    @Test
    fun theHomeTabsAddButtonOpensTheMakeMenuWithItsSixMakers() {
        val main = showHomeTab()
        app.idle(1_000)
        val add = main.findViewById<View>(R.id.imgAdd)
        assertTrue(add.isShown && add.height > 0)
        add.performClick()
        app.idle(500)
        val menu = main.window.decorView.all().first { it is MakeWallpaperDialog }.findViewById<RecyclerView>(R.id.rcvList)
        assertEquals(6, menu.adapter!!.itemCount)
    }

    @Test
    fun aPickedPhotoMakesAMagicWallpaperSetWithTheMagicService() {
        val selector = Robolectric.buildActivity(MakeSelectorActivity::class.java).setup().get()
        val maker = pick(selector, MakeMagicActivity::class.java)
        // the server's magic record comes with its elements; once they are downloaded the scene and its element list show
        val elements = maker.findViewById<RecyclerView>(R.id.recyclerViewElements)
        app.idle(10_000) { (elements.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, maker.findViewById<ViewGroup>(R.id.makeMagicView).childCount)

        // set uploads the photo, then opens the live-wallpaper chooser with the magic service
        maker.findViewById<View>(R.id.tvSetWallpaper).performClick()
        app.idle(5_000) { shadowOf(maker).peekNextStartedActivity() != null }
        val chooser = shadowOf(maker).nextStartedActivityForResult.intent
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        val service = chooser.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
        assertEquals(ComponentName(maker.application, MagicService::class.java), service)

        // the user confirms there; the success dialog then colours characters 2 to 12 of its hidden (blank)
        // text: the first failure on this path
        WallpaperManager.getInstance(maker).setWallpaperComponent(service)
        assertThrows(IndexOutOfBoundsException::class.java) {
            shadowOf(maker).receiveResult(chooser, Activity.RESULT_OK, null)
            app.idle(500)
        }
    }

    @Test
    fun aPickedPhotoIsUploadedAndSetAsTheWallpaper() {
        val maker = openPictureMaker()
        assertNotNull(maker.findViewById<ImageView>(R.id.ivDetail).drawable)
        // set uploads the photo to the storage first (signed with the server's credentials), then sets it
        maker.findViewById<View>(R.id.tvSetWallpaper).performClick()
        assertEquals(View.VISIBLE, maker.findViewById<View>(R.id.loadingView).visibility)
        // uploaded, then set; the success dialog then colours characters 2 to 12 of its text, which is
        // hidden (blank): the first failure on this path
        assertThrows(IndexOutOfBoundsException::class.java) { app.idle(5_000) }
        assertEquals(View.GONE, maker.findViewById<View>(R.id.loadingView).visibility)
        assertEquals(1, app.server.uploads())
        assertNotNull(WallpaperSetShadow.imageOf(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun anUploadTheStorageAnswersWithAnErrorFails() {
        val told = mutableListOf<String>()
        val uploader = WallpaperUploader(0, "image/png", object : UploadListener {
            override fun onSuccess() { told += "uploaded" }
            override fun onFailure() { told += "failed" }
        })
        val made = MakeWallpaperParameters().apply { path = dir.newFile("made.png").apply { writeBytes(ByteArray(16)) }.path; name = "made.png" }
        uploader.uploadFile(app.server.baseUrl() + "img/none.png", made) // the storage answers 404 Not Found
        app.idle(5_000) { told.isNotEmpty() }
        assertEquals(listOf("failed"), told)
    }

    @Test
    fun atTheCapOfFiftyMadeWallpapersSetIsRefusedAndNothingIsUploaded() {
        // the count of made wallpapers, kept under its hidden (blank) setting key, stands at the cap
        AndroidApi.getSpUtils().put(StringUtils2.decrypt(""), 50)
        WallpaperSetShadow.reset()
        val maker = openPictureMaker()
        val toasts = ShadowToast.shownToastCount()
        maker.findViewById<View>(R.id.tvSetWallpaper).performClick()
        app.idle(2_000)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(View.GONE, maker.findViewById<View>(R.id.loadingView).visibility)
        assertEquals(0, app.server.uploads())
        assertNull(WallpaperSetShadow.imageOf(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun aPickedVideoOpensTheWeChatMakerWhoseSetWithAChoiceTickedGoesToTheDecorationPermissionPage() {
        val selector = Robolectric.buildActivity(MakeSelectorActivity::class.java).setup().get()
        val entry = selector.findViewById<View>(R.id.makeWeChat)
        assertTrue(entry.isShown && entry.height > 0)
        entry.performClick() // the storage permission is refused (blank hidden names), as for the picture maker
        app.idle(1_000)
        // a video as the WeChat entry's picker gives it back
        val video = dir.newFile("video.mp4").apply { writeBytes(ByteArray(64)) }
        selector.handleResult(MediaTypes.audioType(), MakeWeChatActivity::class.java,
            arrayListOf(LocalMedia().apply { id = 8; path = video.path; size = video.length(); mimeType = "video/mp4" }))
        val maker = app.next(selector)
        assertTrue(maker is MakeWeChatActivity)

        val choice = maker.findViewById<CheckBox>(R.id.cbWxChoose)
        assertTrue(choice.isShown && choice.height > 0)
        choice.performClick()
        val set = maker.findViewById<View>(R.id.tvSetWallpaper)
        assertTrue(set.onScreen()) // on screen, below the player
        set.performClick()
        assertTrue(app.next(maker) is PermissionForDecorateViewActivity)
    }

    /** A picked photo makes a landing scene: below it the element list and set are on screen, and set uploads the photo. */
    @Test
    fun aPickedPhotoMakesALandingSceneWithItsElementListAndSetOnScreen() {
        val selector = Robolectric.buildActivity(MakeSelectorActivity::class.java).setup().get()
        val maker = pick(selector, MakeLandingActivity::class.java)
        val elements = maker.findViewById<RecyclerView>(R.id.recyclerViewElements)
        app.idle(10_000) { elements.visibility == View.VISIBLE && (elements.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, maker.findViewById<ViewGroup>(R.id.makeLandingView).childCount)
        app.idle(1_500) // the photo fades out over the scene
        assertTrue(elements.onScreen())
        val set = maker.findViewById<View>(R.id.tvSetWallpaper)
        assertTrue(set.onScreen())
        set.performClick()
        app.idle(5_000) { app.server.uploads() > 0 }
        assertEquals(1, app.server.uploads())
    }
}
