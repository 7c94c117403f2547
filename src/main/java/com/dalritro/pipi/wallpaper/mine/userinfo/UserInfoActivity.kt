/*
 * Shows the user's profile rows (avatar, name, age and gender) and keeps them in step with login
 * state. Setup registers with EventBus and gives this view to the presenter. After loadData asks
 * for the data, the result arrives in showUserInfo or onLoadFailed. A successful load fills the
 * age and gender text and stores the age options and a gender code, which the age and gender
 * dialogs read later. Name and avatar come from AppUserManager's cached profile at setup, and
 * again whenever a LoginEvent with isLogin set arrives.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AgeResultListener
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.GenderResultListener
import unnamed.ImageLoader
import unnamed.LoginEvent
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.UserInfoView

class UserInfoActivity : BaseActivity(), UserInfoView {
    private val presenter = HomePresenter()
    /**
     * Stays null until showUserInfo runs; onAgeClick treats null as "not loaded yet" and asks for
     * the data again instead of opening the dialog.
     */
    private var ageDescList: ArrayList<String>? = null
    /**
     * Gender code passed to GenderDialog as the current choice: 0 before any load or pick, then 1
     * or 2 as set by showUserInfo and onGenderSelected.
     */
    private var gender = 0

    override fun getLayoutId(): Int {
        return R.layout.layout_user_info_activity
    }

    override fun initData() {
        super.initData()
        // Registering lets onMessageEvent receive LoginEvent posts, so a login finished in
        // LoginDialog updates this screen.
        EventBus.getDefault().register(this)
        presenter.setUserInfoCallback(this)
        // Records a SensorsTracker event each time the screen is set up.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.userInfoGenderInclude)
            .setOnClickListener { onGenderClick(it) }
        findViewById<View>(R.id.userInfoAgeInclude)
            .setOnClickListener { onAgeClick(it) }
        findViewById<View>(R.id.userInfoNameInclude)
            .setOnClickListener { onNameClick(it) }
        // This must run after the listeners are set, because setOnClickListener makes a view
        // clickable again and would undo the isClickable = false applied to the name row here.
        initInfoViews()
    }

    override fun loadData() {
        presenter.requestUserInfo()
    }

    override fun showUserInfo(bean: UserInfoBean) {
        findViewById<View>(R.id.userInfoGenderInclude)
            .findViewById<TextView>(R.id.info).text = bean.sexDesc

        findViewById<View>(R.id.userInfoAgeInclude)
            .findViewById<TextView>(R.id.info).text = bean.ageDesc
        ageDescList = bean.ageDescList
        gender = if (!bean.sexDesc.equals(StringDecoder.decode("")))
            1 else 2
    }

    /**
     * Only the two text rows get fallback text; ageDescList keeps its last value, so if no load
     * has succeeded, tapping age still triggers a reload.
     */
    override fun onLoadFailed(code: Int) {
        findViewById<View>(R.id.userInfoGenderInclude)
            .findViewById<TextView>(R.id.info).text = StringDecoder.decode("")

        findViewById<View>(R.id.userInfoAgeInclude)
            .findViewById<TextView>(R.id.info).text = StringDecoder.decode("")
    }

    private fun initInfoViews() {
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        val userInfoAvatarI = findViewById<View>(R.id.userInfoAvatarInclude)
        userInfoAvatarI.findViewById<ImageView>(R.id.rulerId).visibility = View.GONE//隐藏
        userInfoAvatarI.findViewById<TextView>(R.id.title).text = StringDecoder.decode("")
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.title).text = StringDecoder.decode("")
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.title).text = StringDecoder.decode("")

        val userInfoNameI = findViewById<View>(R.id.userInfoNameInclude)
        userInfoNameI.findViewById<TextView>(R.id.title).text = StringDecoder.decode("")
        // With a cached profile the name row is locked and shows the profile's prefix, and the
        // avatar loads from its body. Without one the row stays clickable so onNameClick can open
        // the login dialog, and a bundled head image is shown.
        if (AppUserManager.hasCachedUserProfile()) {
            userInfoNameI.isClickable = false
            userInfoNameI.findViewById<TextView>(R.id.info)
                .text = AppUserManager.cachedUserProfile?.config?.prefix

            ImageLoader.with(this)
                .load(AppUserManager.cachedUserProfile?.config?.body)
                .into(userInfoAvatarI.findViewById(R.id.userInfoAvatar))
        } else {
            userInfoNameI.findViewById<TextView>(R.id.info).text = StringDecoder.decode("")
            userInfoNameI.isClickable = true

            ImageLoader.with(this)
                .load(R.mipmap.ic_head_w44)
                .into(userInfoAvatarI.findViewById(R.id.userInfoAvatar))
        }
    }

    private fun onAgeClick(view: View?) {
        // The dialog is not opened on this tap; the user has to tap again once the reload has
        // filled the list.
        if (ageDescList == null) {
            Toast.makeText(applicationContext, StringDecoder.decode(""),  Toast.LENGTH_SHORT).show()
            loadData()
            return
        }
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // ageDescList cannot be null here because of the check above, which returns early.
        DialogFactory
            .Builder(this)
            .asCustom(AgeDialog(this,
                ageDescList!!,object :AgeResultListener{
                    // Only the row's text changes; neither ageDescList nor the presenter is
                    // updated with the choice.
                    override fun onAgeSelected(age: String?) {
                        if (age==null) return
                        findViewById<View>(R.id.userInfoAgeInclude)
                            .findViewById<TextView>(R.id.info)
                            .text = age
                    }
                }))
            .show()
    }

    private fun onGenderClick(view: View?) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        DialogFactory
            .Builder(this)
            .asCustom(GenderDialog(this, gender, object : GenderResultListener{
                override fun onGenderSelected(sex: String?) {
                    if(sex==null)return
                    // The selected label is mapped back to a code. A label that matches neither
                    // constant leaves gender unchanged, but the row still shows it.
                    if (sex == StringDecoder.decode("")) {
                        gender = 2
                    } else if (sex == StringDecoder.decode("")) {
                        gender = 1
                    }

                    findViewById<View>(R.id.userInfoGenderInclude)
                        .findViewById<TextView>(R.id.info)
                        .text = sex
                }

            }))
            .show()
    }

    private fun onNameClick(view: View?) {
        DialogFactory
            .Builder(this)
            .asCustom(LoginDialog(this))
            .show()
    }

    /**
     * Runs on the main thread, so views can be touched directly. Events with isLogin false are
     * ignored, which leaves the name row as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.isLogin) {
            findViewById<View>(R.id.userInfoNameInclude)
                .findViewById<TextView>(R.id.info)
                .text = AppUserManager.cachedUserProfile?.config?.prefix

            ImageLoader.with(this)
                .load(AppUserManager.cachedUserProfile?.config?.body)
                .into(findViewById<View>(R.id.userInfoAvatarInclude)
                    .findViewById(R.id.userInfoAvatar)
                )

            // Locks the name row, as initInfoViews does when a cached profile exists, so the login
            // dialog cannot be opened again.
            findViewById<View>(R.id.userInfoNameInclude).isClickable = false
        }
    }

}
