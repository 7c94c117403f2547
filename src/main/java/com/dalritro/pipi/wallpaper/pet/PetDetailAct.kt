/*
 * Shows one pet, taken from a static slot that the Launcher companion fills before starting the
 * activity, and lets the user add it to their pets. loadData loads the pet through PetLoader and
 * sets the open button on or off depending on whether PetManager already holds it. The click
 * handler acts only when the button flag is set and the load has finished. An open either
 * completes straight away or after a support-author dialog and an ad. Both paths end in
 * onUnlockComplete, which stores an unlocked flag in shared preferences and reports the open;
 * adding the pet then disables the button, updates the pet list and shows a second ad.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.ActionRunnable
import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.AndroidApi
import unnamed.AppUserManager
import unnamed.EventRecord
import unnamed.Keyword
import unnamed.MyPetPresenter
import unnamed.PageEventAdapter
import unnamed.ActivityHelper
import unnamed.PetLoader
import unnamed.PetManager
import unnamed.ReportEventType
import unnamed.ReportSender
import unnamed.ResultCallback2
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

/**
 * 小宠物详情界面
 */
class PetDetailAct : BaseActivity() {
    /**
     * The pet is passed through a static field, not the intent, so start must run before the
     * activity reads it. onDestroy clears the field, and any instance sees whatever pet was set
     * last.
     */
    companion object Launcher {
        var currentPet: PetBean? = null

        fun start(context: Context, bean: PetBean, tag: PageTag = PageTag.UNKNOWN) {
            currentPet = bean
            val intent = Intent(context, PetDetailAct::class.java)
            ActivityHelper.putPageTag(intent, tag)
            context.startActivity(intent)
        }
    }

    /**
     * Set only in the loader's success callback; until then, clicks on the open button are
     * ignored.
     */
    private var isPetLoaded = false

    /**
     * Starts false and is changed only by enableOpenButton and disableOpenButton: false when
     * PetManager already holds the pet or once it has been added.
     */
    private var buttonEnabled = false

    override fun getLayoutId(): Int {
        return R.layout.activity_pet_detail
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()

        findViewById<TextView>(R.id.tvOpenPet).setOnClickListener {
            // Both guards must pass: a disabled button or a pet still loading makes the click do
            // nothing.
            if (!buttonEnabled) {
                return@setOnClickListener
            }

            if (!isPetLoaded) {
                return@setOnClickListener
            }

            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    currentPet?.wallpaperName ?: "",
                    pageTag.info
                )
            )

            // 可展示广告、非会员且未解锁时先走广告，否则直接开启
            if (!AdManager.canShowAd() || AppUserManager.hasVipOne() || isPetUnlocked()) {
                // The direct path is taken when ads can't be shown, when the user is VIP, or when
                // this pet's unlock flag is already stored. For example, a second open of the same
                // pet skips the ad.
                postUnlockSuccess()
            } else {
                requestUnlockAd()
            }
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
    }

    override fun loadData() {
        super.loadData()
        // With no pet set (launched without start, or after onDestroy cleared it), nothing loads
        // and buttonEnabled keeps its initial false.
        val bean = currentPet
        if (null == bean) {
            return
        }

        AppUserManager.showProgressBar(StringDecoder.decode(""))

        // Loading is asynchronous: the button state below is set right away, before onSuccess or
        // onError runs.
        PetLoader(
            bean,
            object : ResultCallback2<PetBean, PetBean> {
                override fun onSuccess(bean: PetBean) {
                    AppUserManager.hideProgressBar()

                    isPetLoaded = true
                    // Posting to the view defers setBean until the view's message queue gets to
                    // it, after any pending layout.
                    findViewById<PetView4Act>(R.id.petView).post {
                        showPetView(this@PetDetailAct, bean)
                    }
                }

                override fun onError(bean: PetBean) {
                    AppUserManager.hideProgressBar()

                    // On error, isPetLoaded stays false, so the open button does nothing for the
                    // rest of this screen's life.
                    ToastUtils.showShort(StringDecoder.decode(""), *arrayOf<Any>())
                }

                private fun showPetView(act: PetDetailAct, bean: PetBean) {
                    act.findViewById<PetView4Act>(R.id.petView).visibility = View.VISIBLE
                    act.findViewById<PetView4Act>(R.id.petView).setBean(bean)
                }
            }).load()

        // A pet already held keeps the button disabled. Otherwise the button is enabled, even
        // though the load may still be pending.
        if (PetManager.containsPet(bean)) {
            disableOpenButton()
            return
        }


        enableOpenButton()

    }

    //获取广告
    private fun requestUnlockAd() {
        // The ad is requested only from the dialog's ActionRunnable. If the dialog never runs it,
        // nothing is unlocked.
        WallPaperModuleHelper.showSupportAuthorDialog(this, EventHelper().apply {
            bean = currentPet
            actionType = 10
            fromPage = StringDecoder.decode("")
        }, object : ActionRunnable {
            override fun run() {
                // This progress bar is hidden when the ad page pauses or stops.
                AppUserManager.showProgressBar(StringDecoder.decode(""), 1)

                AdSlotController.Builder(AdTag.AD_44020)
                    .skipChecks()
                    .withContainer(AdContainer())
                    .withListener(
                        object : PageEventAdapter() {
                            // Unlock success is posted from the created, resumed and stopped page
                            // events, so onUnlockComplete can run more than once for one ad.
                            override fun onPageCreated(slot: AdSlotController) {

                                SensorsTracker.track2(
                                    StringDecoder.decode(""),
                                    SensorsTracker.buildEvent(
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode("")
                                    )
                                )
                                postUnlockSuccess()
                            }

                            override fun onPageResumed(slot: AdSlotController) {
                                postUnlockSuccess()
                            }

                            override fun onPagePaused(slot: AdSlotController) {
                                AppUserManager.hideProgressBar()
                            }

                            override fun onPageStopped(slot: AdSlotController) {
                                AppUserManager.hideProgressBar()

                                postUnlockSuccess()
                            }

                            override fun onPageDestroyed(slot: AdSlotController) {
                                SensorsTracker.track2(
                                    StringDecoder.decode(""),
                                    SensorsTracker.buildEvent(
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode("")
                                    )
                                )
                            }
                        }
                    )
                    .build().showAd(this@PetDetailAct)
            }
        })
    }

    private fun isPetUnlocked(): Boolean {
        // The key is a decoded prefix followed by the pet id; a null pet gives the text "null" as
        // the suffix. The value defaults to false when the key is absent.
        return AndroidApi.getSpUtils().getBoolean(StringDecoder.decode("") + currentPet?.id, false)
    }

    private fun showUnlockAd() {
        // Shown after the pet has been added. Its listener overrides are all empty, so the ad's
        // outcome doesn't affect this screen.
        val builder = AdSlotController.Builder(AdTag.AD_22012)
            .skipChecks()
            .withContainer(AdContainer())
            .withListener(object : PageEventAdapter() {
                override fun onPageCreated(slot: AdSlotController) {
                }

                override fun onPageResumed(slot: AdSlotController) {
                }

                override fun onPagePaused(slot: AdSlotController) {

                }

                override fun onPageStopped(slot: AdSlotController) {
                }
            })

        builder.build().showAd(this@PetDetailAct)
    }

    private fun markPetUnlocked() {
        // Writes a key built the same way as the one isPetUnlocked reads, so later opens of this
        // pet take the direct path.
        AndroidApi.getSpUtils()
            .put(StringDecoder.decode("") + currentPet?.id, true)
    }

    private fun postUnlockSuccess() {
        // runOnUiThread runs the block immediately when already on the UI thread and otherwise
        // posts it there, so the preference write, reporting and button changes happen on the UI
        // thread whatever thread called this.
        runOnUiThread {
            onUnlockComplete(this)
        }
    }

    private fun onUnlockComplete(act: PetDetailAct) {
        // The flag is stored before reporting and adding, so even if the add never completes, the
        // next open skips the ad.
        act.markPetUnlocked()
        act.reportOpenEvent()
    }

    private fun disableOpenButton() {
        buttonEnabled = false
        this@PetDetailAct.findViewById<TextView>(R.id.tvOpenPet)
            .setBackgroundResource(R.mipmap.button_open_pet_disable)
    }

    private fun enableOpenButton() {
        buttonEnabled = true
        this@PetDetailAct.findViewById<TextView>(R.id.tvOpenPet)
            .setBackgroundResource(R.mipmap.img_open_pet)
    }

    private fun reportOpenEvent() {
        // The open event is reported before the null check below, so with no pet its id is sent as
        // an empty string.
        ReportSender.reportInfo(
            EventRecord(
                (currentPet?.id ?: "").toString(),
                Keyword.create(),
                ReportEventType.openType(),
            ).apply {
                firstDayFlag = AppUserManager.getFirstDayFlag().toString()
                sex = AppUserManager.getSex().toString()
            }
        )

        val bean = currentPet ?: return

        // Everything after this runs only inside the callback; if it is never invoked, the button
        // stays enabled and no use event is sent.
        PetManager.addPetWithPermission(this, bean, object : ValueCallback<Int> {
            override fun call(o: Int) {
                val i = o as Number
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        currentPet?.wallpaperName ?: "",
                        pageTag.info
                    )
                )

                ReportSender.reportInfo(
                    EventRecord(
                        (currentPet?.id ?: "").toString(),
                        Keyword.create(),
                        ReportEventType.useType()
                    ).apply {
                        firstDayFlag = AppUserManager.getFirstDayFlag().toString()
                        sex = AppUserManager.getSex().toString()
                    }
                )

                // Disabling here is what stops a second add of the same pet from this screen.
                disableOpenButton()

                MyPetPresenter.updateMyPets(bean)
                showUnlockAd()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning from the ad or from another app sends another show
        // event and report.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                currentPet?.wallpaperName ?: "",
                pageTag.info
            )
        )
        ReportSender.reportInfo(
            EventRecord(
                (currentPet?.id ?: "").toString(),
                Keyword.create(),
                ReportEventType.showType()
            ).apply {
                firstDayFlag = AppUserManager.getFirstDayFlag().toString()
                sex = AppUserManager.getSex().toString()
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared slot means a later instance that was not started through start finds
        // no pet in loadData.
        currentPet = null
    }
}
