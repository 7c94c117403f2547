/*
 * Checks the download and file helpers against the test server and a temporary folder.
 * DownloadHelper.download reports progress and its outcome through a ResultCallback3 recorder.
 * WallpaperDownloader handles a whole list for a screen. AesCrypto and FileUtils2 are tested on
 * their own. Async tests wait with app.idle until the recorder holds a result or a failure.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AesCrypto
import unnamed.FileUtils2
import unnamed.ResultCallback3
import unnamed.WallpaperDownloader
import java.io.File

/** Downloads as the widget detail screen and the wallpaper playlist ask for them: progress on the main thread, then the file or a failure. */
@RunWith(RobolectricTestRunner::class)
class DownloadHelperTest {

    @get:Rule
    val app = AppStart()

    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Keeps the last values each callback gave. onComplete sets failed, which these tests read as
     * the failure signal.
     */
    private class Recorder : ResultCallback3<String> {
        var result: String? = null
        var failed = false
        // The last progress as (progress, total), starting at (0, 0) before any report.
        var last = 0 to 0
        override fun onResult(result: String) { this.result = result }
        override fun onComplete() { failed = true }
        override fun onProgress(progress: Int, total: Int) { last = progress to total }
    }

    @Test
    fun downloadReportsProgressAndGivesTheWholeFile() {
        val recorder = Recorder()
        // Downloads a served image into the temporary folder, which the rule deletes after the
        // test.
        DownloadHelper.download(app.server.baseUrl() + "img/wallpaper1.png", dir.root.path, recorder)
        app.idle(5_000) { recorder.result != null || recorder.failed }
        val file = File(recorder.result!!)
        // The saved file takes its name from the URL's last path segment.
        assertEquals("wallpaper1.png", file.name)
        assertTrue(file.length() > 0)
        // The last progress equals the file's length in bytes and equals the total, so progress is
        // counted in bytes and reaches the end.
        assertEquals(file.length().toInt(), recorder.last.first)
        assertEquals(recorder.last.first, recorder.last.second)
    }

    @Test
    fun aMissingFileFailsAndLeavesNoPartialFile() {
        val recorder = Recorder()
        DownloadHelper.download(app.server.baseUrl() + "img/none.png", dir.root.path, recorder)
        app.idle(5_000) { recorder.result != null || recorder.failed }
        assertTrue(recorder.failed)
        // After the failure, neither the target file nor a .tmp file of that name may remain.
        assertFalse(File(dir.root, "none.png").exists())
        assertFalse(File(dir.root, "none.png.tmp").exists())
    }

    @Test
    fun aPlaylistWhoseFilesAreMissingHidesItsProgressAndFailsOnce() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val codes = mutableListOf<Int>()
        // Ids 901 and 902, each pointing at a file the server does not have.
        val missing = (1..2).map { WallPaperBean().apply { id = 900 + it; downloadUrl = app.server.baseUrl() + "img/none$it.png" } }
        WallpaperDownloader(screen, ArrayList(missing)) { codes += it }.startDownload()
        app.idle(3_000)
        // The whole list produces one callback, with code 500, not one per failed file.
        assertEquals(listOf(500), codes)
        // A null lookup means the progress view was removed from the window.
        assertNull(screen.window.decorView.findViewById<View>(R.id.clProgressRoot))
    }

    @Test
    fun theSameDataEncryptsDifferentlyEachTimeAndDecryptsBack() {
        val key = AesCrypto.initKey()
        val data = ByteArray(32) // two equal blocks, sealed twice
        val sealed = AesCrypto.encrypt(data, key)
        // Two encryptions of the same data under the same key must differ, yet decrypting the
        // first must still return the original bytes.
        assertFalse(sealed.contentEquals(AesCrypto.encrypt(data, key)))
        assertArrayEquals(data, AesCrypto.decrypt(sealed, key))
    }

    @Test
    fun aTextSavedToExternalStorageReportsItsWrite() {
        val context = RuntimeEnvironment.getApplication()
        // Returns true when the write succeeded; reading the same name back must give the same
        // text.
        assertTrue(FileUtils2.saveExternalText(context, "note.txt", "hello"))
        assertEquals("hello", FileUtils2.readExternalFile(context, "note.txt"))
    }
}
