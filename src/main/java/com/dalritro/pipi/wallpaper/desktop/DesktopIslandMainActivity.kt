/*
 * Configuration screen for a desktop island overlay with an optional pet. A lazily created
 * WidgetController loads the pet list and reports back through the PetCallback methods. Three drag
 * bars move and scale a live preview, and three switches choose features. When the presenter
 * reports action 3, the settings and a snapshot of the preview are written to
 * DesktopIslandManager, and a permission dialog then applies the island. Choosing a pet refreshes
 * the shared widgetName, widgetCode and statusText fields, which every dialog and tracking event
 * reads.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.content.Context
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandPermissionDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandRepairDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.desktop.pet.IslandMainPet
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.BaseWidgetActivity

import kotlinx.android.synthetic.main.activity_desktop_island_main.*

import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.PetCallback
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetController

class DesktopIslandMainActivity : BaseWidgetActivity(), PetCallback {

    /**
     * The controller is created on first use and binds this activity as its PetCallback, so
     * results arrive in onPetsLoaded, onLoadFailed and onPetEvent.
     */
    private val presenter by lazy {
        WidgetController().also { it.bindPetCallback(this) }
    }

    /**
     * Assigned in initView; onNewIntent checks isInitialized before resetting it, because reading
     * a lateinit property before assignment throws.
     */
    private lateinit var pet: IslandMainPet

    /**
     * Reports the key that DesktopIslandManager stored through setSelectedPet.
     */
    override fun getSelectedPetKey() = DesktopIslandManager.getSelectedPet()

    override fun getLayoutId() = R.layout.activity_desktop_island_main
    override fun initView() {
        pet = IslandMainPet(this, petLayout)

        syncSwitches()
    }
    override fun initListener() {
        mainCollapseListeners()

        islandSizeProgress.setProgressCallBack(object : DragProgressBar.ProgressCallBack {
            override fun onProgressChanged(progress: Int) {
                // The debounce limits tracking to one event per second for each bar, and only
                // while a pet is selected, while the preview itself updates on every change.
                if (DebouncingUtils.isValid(islandSizeProgress, 1000L)) {
                    if (pet.currentPet != null) {
                        trackEvent(StringDecoder.decode(""), clickName = StringDecoder.decode(""))
                    }
                }
                // Progress 50 is the neutral position; the offset maps to a scale around 1.0
                val offset = progress - 50
                // Progress 50 gives scale 1.0, and 100 gives 50 / 100 × 1.2 + 1 = 1.6; 0 gives
                // 0.4. The result is kept in previewScale so the saved snapshot uses the same
                // scale.
                previewScale = offset / 100.0f * 1.2f + 1.0f
                islandPreview.scaleX = previewScale
                islandPreview.scaleY = previewScale
            }
        })
        islandMarginsProgress.setProgressCallBack(object : DragProgressBar.ProgressCallBack {
            override fun onProgressChanged(progress: Int) {
                if (DebouncingUtils.isValid(islandMarginsProgress, 1000L)) {
                    if (pet.currentPet != null) {
                        trackEvent(StringDecoder.decode(""), clickName = StringDecoder.decode(""))
                    }
                }
                val offset = progress - 50
                // The horizontal travel is the screen width less 142dp.
                val range = ScreenUtils.getScreenWidth().toFloat() - ConvertUtils.dp2px(142.0f)
                // Progress 90 gives an offset of 40, so x is 40 / 80, half of that travel;
                // progress below 50 gives a negative x.
                islandPreview.x = offset / 80.0f * range
            }
        })
        islandTopProgress.setProgressCallBack(object : DragProgressBar.ProgressCallBack {
            override fun onProgressChanged(progress: Int) {
                if (DebouncingUtils.isValid(islandTopProgress, 1000L)) {
                    if (pet.currentPet != null) {
                        trackEvent(StringDecoder.decode(""), clickName = StringDecoder.decode(""))
                    }
                }
                val offset = progress - 50
                // Progress 90 moves the preview 40 / 80 × 200dp = 100dp down; progress 10 moves it
                // 100dp up.
                islandPreview.y = offset / 80.0f * ConvertUtils.dp2px(200.0f)
            }
        })

        abIsland.setOnClickListener {
            // Clicks do nothing until a pet is selected; the presenter receives the pet's widget
            // info with position 3.
            val bean = pet.currentPet ?: return@setOnClickListener
            trackEvent(StringDecoder.decode(""))
            presenter.handleWidgetClick(this, bean = bean.widgetInfoBean, position = 3)
        }

        tvCloseIsland.setOnClickListener { closeIsland() }

        pet.setSelectionListener { _, fromUser ->
            val bean = pet.currentPet ?: return@setSelectionListener

            // Runs before applyWidgetInfo and the tracking call, so both read the new name, code
            // and status for this pet.
            refreshPetInfo()
            applyWidgetInfo(bean.widgetInfoBean)

            // Tracking happens only for user-initiated selections, not programmatic ones.
            if (fromUser) {
                trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            // The Null pet hides and pauses the animation. Other pets set an image-assets folder
            // only when one is named, then load and play their animation file.
            if (bean.pet == IslandPetEnum.Null) {
                islandPetLottie.visibility = View.GONE
                islandPetLottie.pauseAnimation()
            } else {
                islandPetLottie.visibility = View.VISIBLE
                if (bean.pet.lottieImageAssets.isNotEmpty()) islandPetLottie.setImageAssetsFolder(bean.pet.lottieImageAssets)
                islandPetLottie.setAnimation(bean.pet.lottieFileName)
                islandPetLottie.playAnimation()
            }
        }

        goRepair.setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            // The non-cancelable repair dialog gets the current name, code and status text.
            DialogFactory.Builder(this)
                .setCancelable(false)
                .asCustom(
                    DesktopIslandRepairDialog(
                        this,
                        widgetName,
                        widgetCode,
                        statusText
                    )
                )
                .show()
        }
    }

    override fun initData() {
        super.initData()
        // The progress bar stays up until onPetsLoaded or onLoadFailed hides it.
        AppUserManager.showProgressBar(activity = this)
        presenter.fetchIslandPets()
    }
    override fun onPetsLoaded(pets: ArrayList<IslandPetBean>) {
        AppUserManager.hideProgressBar(this)
        pet.updatePets(pets, widgetType)
        trackEvent("", StringDecoder.decode(""))
    }
    /**
     * The error code is ignored; the failure only dismisses the progress bar.
     */
    override fun onLoadFailed(code: Int) {
        AppUserManager.hideProgressBar(this)
    }
    override fun onPetEvent(action: Int) {
        // Only action 3 is handled, and only while a pet is selected. Preferences are saved before
        // the dialog opens, whether or not its callback later runs.
        if (action != 3) return
        val bean = pet.currentPet ?: return
        DesktopIslandManager.saveAndApplyPreferences()
        DialogFactory.Builder(this)
            .setCancelable(false)
            .asCustom(
                DesktopIslandPermissionDialog(
                    this,
                    widgetName,
                    widgetCode,
                    statusText
                ) {
                    // An empty code is stored when the pet has no widget info. The callback then
                    // attaches this activity, shows a toast, refreshes the close button and opens
                    // the success dialog.
                    DesktopIslandManager.setSelectedPet(bean.widgetInfoBean?.widgetCode ?: "")
                    DesktopIslandManager.attachActivity(this)
                    ToastUtils.showLong(StringDecoder.decode(""))
                    updateCloseIsland()
                    showSucceed()
                }
            )
            .show()
    }
    /**
     * Captures the preview's current position, measured size and scale for persistence.
     */
    private fun buildIslandSnapshot(view: View) = DesktopIsLandBean(
        view.x,
        view.y,
        view.measuredWidth,
        view.measuredHeight,
        previewScale
    )
    /**
     * Slider sources are paired as size↔scale, margins↔size and top↔opacity.
     * saveAndApplyPreferences writes them back with the same pairing, so changing one side alone
     * breaks the round trip.
     */
    private fun syncSwitches() {
        islandWxSwitch.isChecked = DesktopIslandManager.isIslandHintEnabled()
        islandMusicSwitch.isChecked = DesktopIslandManager.isChargeTipEnabled()
        islandChargeSwitch.isChecked = DesktopIslandManager.isChargeVisibleEnabled()
        islandSizeProgress.progress = DesktopIslandManager.getIslandScale()
        islandMarginsProgress.progress = DesktopIslandManager.getIslandSize()
        islandTopProgress.progress = DesktopIslandManager.getIslandOpacity()
        updateCloseIsland()
    }
    /**
     * The close icon acts as back, and the function toggle shows or hides functionViewLayout.
     */
    private fun mainCollapseListeners() {
        imgClose.setOnClickListener { onBackPressed() }
        islandFunctionHide.setOnCheckedChangeListener { _, isChecked ->
            functionViewLayout.visibility = if (isChecked) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Declared as an extension so the manager's setters are called unqualified. Each switch either
     * enables or disables its feature, so stored state always matches the UI. The modules list
     * gains one label for each switch that is on, for the tracking event.
     */
    private fun DesktopIslandManager.saveAndApplyPreferences() {
        setIslandScale(islandSizeProgress.progress)
        setIslandSize(islandMarginsProgress.progress)
        setIslandOpacity(islandTopProgress.progress)

        val modules = mutableListOf<String>()
        if (islandWxSwitch.isChecked) {
            enableIslandHint()
            modules.add(StringDecoder.decode(""))
        } else {
            disableIslandHint()
        }
        if (islandMusicSwitch.isChecked) {
            enableChargeTip()
            modules.add(StringDecoder.decode(""))
        } else {
            disableChargeTip()
        }
        if (islandChargeSwitch.isChecked) {
            enableChargeVisible()
            modules.add(StringDecoder.decode(""))
        } else {
            disableChargeVisible()
        }

        // The snapshot is saved only when the preview view can be resolved.
        islandPreview?.let { view ->
            val islandBean = buildIslandSnapshot(view)
            saveIslandBean(islandBean)
        }
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        trackEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            modules.joinToString(StringDecoder.decode(""))
        )

    }

    /**
     * Written by the size bar and read by buildIslandSnapshot. The default of 1.0 matches progress
     * 50.
     */
    var previewScale = 1.0f

    /**
     * With no widget info, the VIP icon is hidden; otherwise the base class decides its look.
     */
    private fun applyWidgetInfo(bean: WidgetInfoBean?) {
        if (bean == null) {
            abIsland.setIconVisible(View.GONE)
        } else {
            super.updateVipIcon(bean, abIsland)
        }
    }

    private fun refreshPetInfo() {
        val bean = pet.currentPet
        val code = bean?.widgetInfoBean?.widgetCode ?: ""
        widgetName = when {
            // Titles are compared in order, and a title that matches none leaves widgetName empty.
            // The first branch appends widgetType when the pet's code differs from it, otherwise
            // widgetGroup.
            widgetTitle == StringDecoder.decode("") -> if (code != widgetType) StringDecoder.decode("") + widgetType else StringDecoder.decode("") + widgetGroup
            widgetTitle == StringDecoder.decode("") -> StringDecoder.decode("")
            widgetTitle == StringDecoder.decode("") -> StringDecoder.decode("")
            widgetTitle == StringDecoder.decode("") -> StringDecoder.decode("")
            else -> ""
        }
        widgetCode = code
        // A missing VIP status counts as 2. Any VIP user, or status 2, gets the same text; status
        // 0 splits on whether NewAppWidgetManager is active, and unknown values give an empty
        // string.
        val vipStatus = bean?.widgetInfoBean?.vipStatus?.toInt() ?: 2
        statusText = if (AppUserManager.hasAnyVip() || vipStatus == 2) {
            StringDecoder.decode("")
        } else when (vipStatus) {
            0 -> if (!NewAppWidgetManager.isActive()) StringDecoder.decode("") else StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            else -> ""
        }
    }

    private fun showSucceed() {
        DialogFactory.Builder(this)
            .asCustom(
                DesktopIslandSettingSuccessfulDialog(
                    this,
                    widgetName,
                    widgetCode,
                    statusText,
                    {
                        // Defaults to 30 without ad config. The roll is 0..99, so a threshold of
                        // 30 shows the ad for rolls 0..29, about 30% of the time; 0 never shows
                        // it, and 100 or more always does.
                        val insetScreensProbability = AdManager.getAdConfig()?.closedInsetScreensProbability ?: 30
                        val showAdProbabilityOfJump = (Math.random() * 100).toInt()
                        Tag.logDefault(StringDecoder.decode("") + showAdProbabilityOfJump + StringDecoder.decode("") + insetScreensProbability)
                        if (showAdProbabilityOfJump < insetScreensProbability) {
                            AdSlotController
                                .Builder(AdTag.AD_22018)
                                .skipChecks()
                                .withContainer(AdContainer())
                                .build()
                                .showAd(this)
                        }
                    }
                )
            ).show()
    }

    /**
     * Shared fields written by refreshPetInfo and read by every dialog and trackEvent; they stay
     * empty until the first pet selection.
     */
    private var widgetName = ""
    private var widgetCode = ""
    private var statusText = ""

    /**
     * A reused instance is reset: a null intent is ignored, otherwise the pet view is cleared if
     * it exists, controls are re-read from storage and pets are fetched again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent ?: return
        if (::pet.isInitialized) pet.reset()
        syncSwitches()
        initData()
    }

    /**
     * The close action is shown only while the island is enabled.
     */
    private fun updateCloseIsland() {
        val isVisible = DesktopIslandManager.isIslandEnabled()
        tvCloseIsland.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun trackEvent(
        exposureName: String,
        buttonName: String = StringDecoder.decode(""),
        clickName: String = "",
        action: String = StringDecoder.decode(""),
    ) {
        // Every event carries the current status text, widget name and widget code, whichever
        // optional arguments are passed.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                action,
                exposureName,
                buttonName,
                clickName,
                statusText,
                widgetName,
                widgetCode,
            )
        )
    }

    /**
     * Tracking happens only when a pet is selected, but the island is disabled and the close
     * button hidden in every case.
     */
    private fun closeIsland() {
        if (pet.currentPet != null) {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        DesktopIslandManager.run {
            disableIsland()
            updateCloseIsland()
        }
    }

    companion object {
        fun launchInNewTask(context: Context, value: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), value)
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            // A new task is required when the context is not an Activity, such as a service or
            // receiver.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Unlike the other launchers, this one stores a second value under its own key.
         */
        fun launchWithValues(context: Context, value: String, otherValue: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), otherValue)
            intent.putExtra(StringDecoder.decode(""), value)
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            context.startActivity(intent)
        }

        fun launchWithValue(context: Context, value: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), value)
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            context.startActivity(intent)
        }

        fun launch(context: Context) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            context.startActivity(intent)
        }
    }

}
