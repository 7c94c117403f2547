/*
 * Shows a user-made picture as a landing wallpaper and lays a GL star-field preview over it. The
 * bitmap comes from the path in wallpaperParameters. Saving copies it into the app cache and asks
 * HomePresenter for landing data, which returns through showLanding or onLoadFailed. showLanding
 * fills the element-group list and loads the first group. When ElementGroupLoader reports the
 * group ready, postUpdate passes the preview id and group to PreviewState and attaches or restarts
 * the renderer.
 */
package com.dalritro.pipi.wallpaper.make.landing

import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import com.dalritro.pipi.wallpaper.landing.preview.ElementGroupAdapter
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import unnamed.DeviceIoUtils
import unnamed.DialogFactory
import unnamed.ElementGroupLoader
import unnamed.LandingView
import unnamed.LandingWallpaperHelper
import unnamed.LoadingDialog
import unnamed.PositionCallback
import unnamed.PreviewState
import unnamed.StarFieldRenderer
import unnamed.StringDecoder

class MakeLandingActivity : MakeBaseActivity(), LandingView {

    override fun getLayoutId() = R.layout.activity_make_landing

    override fun getPageId(): String = StringDecoder.decode("")
    override fun getPageName(): String = StringDecoder.decode("")
    override fun getEventName(): String = StringDecoder.decode("")
    val pageSource: String
        get() = StringDecoder.decode("")
    val landingPageTag: String
        get() = StringDecoder.decode("")
    override fun getWallpaperKind() = 4

    /**
     * Picture read from wallpaperParameters.path in readIntentExtras. It is null when loading
     * failed, and then saveWallpaper and startSetWallpaper return early.
     */
    private var landingBitmap: Bitmap? = null
    /**
     * Set only by showLanding, and startSetWallpaper does nothing while it is null.
     */
    private var landingBean: LandingBean? = null

    /**
     * Created on demand by attachGlRenderer, and being non-null shows that the GL view is already
     * in the layout.
     */
    private var renderer: StarFieldRenderer? = null
    private var glSurfaceView: GLSurfaceView? = null

    /**
     * Cache directory that saveWallpaper writes the bitmap into and that startSetWallpaper puts in
     * front of the wallpaper path.
     */
    private val pageRoot: String = WallPaperModuleHelper.getAppCachePath()

    private var homePresenter = HomePresenter(this)

    /**
     * Hides the element list until a group has finished loading, and postUpdate shows it again.
     */
    override fun initView() {
        super.initView()
        // If readIntentExtras found no bitmap, this passes null and the image stays empty.
        findViewById<ImageView>(R.id.makeLandingImage).setImageBitmap(landingBitmap)
        findViewById<View>(R.id.makeLandingInclude).findViewById<ImageView>(R.id.labelVip).setVisibility(View.INVISIBLE)
        findViewById<View>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<View>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.visibility =
            View.INVISIBLE

        initGlView()
    }

    /**
     * Sets the GL ES 2 context version as soon as the view exists, because GLSurfaceView accepts
     * it only before setRenderer is called.
     */
    private fun initGlView() {
        if (glSurfaceView == null) {
            glSurfaceView = GLSurfaceView(this)
            glSurfaceView?.setEGLContextClientVersion(2)
        }
    }

    private fun postUpdate(show: Boolean) {
        // The block changes views, so it is posted to the UI thread.
        runOnUiThread {
            val previewId = wallpaperParameters?.id.toString() + StringDecoder.decode("")
            PreviewState.setPreviewId(previewId)
            // The group comes from the selected adapter position, so a tap updates the selection
            // before loading and showLanding resets it to 0.
            PreviewState.setElementGroup(landingBean!!.elementGroup[elementGroupAdapter.getSelectedPosition()]!!)
            attachGlRenderer()
            if (show) {
                // Only the load started by showLanding fades the still image out over 1200 ms to
                // uncover the GL view. Later group changes pass false and leave it as it is.
                AnimationUtils.animate(
                    findViewById<ImageView>(R.id.makeLandingImage),
                    AnimationUtils.AnimationState.STATE_HIDDEN, 1200L
                )
            }
            findViewById<View>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)
                ?.visibility =
                View.VISIBLE
        }
    }

    private fun attachGlRenderer() {
        // GLSurfaceView allows setRenderer only once, so the renderer is set and the view is added
        // to makeLandingView only on the first update.
        if (renderer == null) {
            renderer = StarFieldRenderer(this, ShowType.preview)
            glSurfaceView!!.setRenderer(renderer)
            val previewContainer = findViewById<FrameLayout>(R.id.makeLandingView)
            previewContainer?.addView(glSurfaceView)
        } else {
            // Restart the existing GL view so the renderer picks up the new element group
            glSurfaceView?.onPause()
            glSurfaceView?.onResume()
        }
    }

    private val elementGroupAdapter = ElementGroupAdapter()

    override fun initListener() {
        // A tap on the group already selected is ignored, so it is not loaded again.
        elementGroupAdapter.setOnItemClickListener { _, _, position ->
            if (elementGroupAdapter.getSelectedPosition() == position) return@setOnItemClickListener
            elementGroupAdapter.setSelectedPosition(position)
            startMakeWallpaper(elementGroupAdapter.data[position], false)
        }
    }

    override fun startSetWallpaper() {
        if (landingBitmap == null || landingBean == null) {
            return
        }
        // Points the parameters at a file under the cache directory that saveWallpaper writes to,
        // before the base class takes over.
        wallpaperParameters?.path = "$pageRoot${wallpaperParameters?.id}" + StringDecoder.decode("")
        super.startSetWallpaper()
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        landingBitmap = DeviceIoUtils.loadBitmap(this, wallpaperParameters?.path)
        if (landingBitmap == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
        homePresenter.setLandingCallback(this)
    }

    override fun saveWallpaper() {
        if (landingBitmap == null) {
            return
        }
        // Only a successful write goes on to request landing data. The loading dialog stays up
        // until showLanding or onLoadFailed dismisses it.
        if (DeviceIoUtils.saveBitmap(
                landingBitmap!!, pageRoot, wallpaperParameters?.id.toString() + StringDecoder.decode(
                    ""
                )
            )
        ) {
            LoadingDialog.show(StringDecoder.decode(""))

            homePresenter.requestLandingBanner()
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    override fun loadWallpaper() {
        PreviewState.prepare(this)
        LandingWallpaperHelper.showSuccessDialog(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 400, the success dialog opens only when PreviewState still allows a
        // preview. The state is marked and cleared before the non-cancelable dialog is built.
        if (requestCode == 400) {
            if (PreviewState.canPreview(this)) {
                PreviewState.markPreviewed()
                PreviewState.clearPreview()
                DialogFactory.Builder(this).setCancelable(false)
                    .asCustom(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getPageName())).show()
            }
        }
    }

    private fun startMakeWallpaper(elementGroup: LandingElementGroupBean, isAnim: Boolean) {
        LoadingDialog.show(StringDecoder.decode(""))
        // Both callbacks dismiss the loading dialog. Only notifyChanged goes on to update the
        // preview, while setPosition just shows a toast.
        ElementGroupLoader(10, object : PositionCallback {
            override fun setPosition(i: Int) {
                LoadingDialog.dismiss()
                ToastUtils.showShort(StringDecoder.decode(""))
            }

            override fun notifyChanged(i: Int) {
                LoadingDialog.dismiss()
                postUpdate(isAnim)
            }
        }).load(elementGroup)
    }

    override fun showLanding(bean: LandingBean) {
        landingBean = bean
        // Flags the landing data as user made as soon as it arrives.
        landingBean?.userMake = true
        elementGroupAdapter.setSelectedPosition(0)
        elementGroupAdapter.setNewData(landingBean!!.elementGroup)
        findViewById<View>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.adapter =
            elementGroupAdapter
        LoadingDialog.dismiss()
        // Loads the first group with the fade animation, which matches the selection set to 0
        // above.
        startMakeWallpaper(landingBean?.elementGroup!![0], true)
    }

    override fun onLoadFailed(errorCode: Int) {
        LoadingDialog.dismiss()
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    override fun getMaxFileSize() = 1024 * 1024 * 10L
}
