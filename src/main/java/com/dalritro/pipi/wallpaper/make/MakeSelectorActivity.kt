/*
 * Shows a screen of six tiles, each tied to one maker activity class, plus a close button.
 * initView styles every tile through the shared view cache. initListener binds each tile to an
 * open method: it asks PermissionRequester for permission and, on grant, hands MediaPicker the
 * target activity class and a new LaunchCallback. When a LaunchCallback is called, it forwards the
 * pick result to handleResult, which starts the target activity once per picked item.
 * findCachedViewById fills viewCache3 and clearViewCache empties it.
 */
package com.dalritro.pipi.wallpaper.make

import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.util.OnResultCallbackListener
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity
import unnamed.MediaPicker
import unnamed.MediaTypes
import unnamed.PermissionRequester
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

class MakeSelectorActivity : OnResultCallbackListener<Any>() {


    /**
     * Maps view ids to views already found; filled by findCachedViewById and emptied by
     * clearViewCache. JvmField exposes it as a plain public field to Java code.
     */
    @JvmField
    val viewCache3: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Layout resource for this screen, handed to the base class.
     */
    override fun getLayoutId(): Int = R.layout.activity_make_selector




    /**
     * After clearing, the next lookup of any id goes back to findViewById.
     */
    override fun clearViewCache() {
        viewCache3.clear()
    }

    /**
     * Each tile holds its own makeIcon and makeName children. The tile comes from the cache, then
     * the same child ids are looked up inside that tile, so each tile gets its own icon and label.
     * The !! makes a missing tile id throw a NullPointerException.
     */
    override fun initView() {
        findCachedViewById(R.id.makeVideo)!!.setBackground(applicationContext.getDrawable(R.drawable.bg_fffcea04_c12))
        findCachedViewById(R.id.makeVideo)!!.findViewById<ImageView>(R.id.makeIcon)
            .setBackgroundResource(R.mipmap.make_video_logo)
        // Label text is produced at runtime by StringDecoder rather than from a string resource.
        findCachedViewById(R.id.makeVideo)!!.findViewById<TextView>(R.id.makeName)
            .setText(StringDecoder.decode(""))

        findCachedViewById(R.id.makeLanding)!!.setBackground(applicationContext.getDrawable(R.drawable.bg_fffdf2ee_c12))
        findCachedViewById(R.id.makeLanding)!!.findViewById<ImageView>(R.id.makeIcon)
            .setBackgroundResource(R.mipmap.make_landing_logo)
        findCachedViewById(R.id.makeLanding)!!.findViewById<TextView>(R.id.makeName)
            .setText(StringDecoder.decode(""))



        findCachedViewById(R.id.makeMagic)!!.setBackground(applicationContext.getDrawable(R.drawable.bg_fff9edfa_c12))
        findCachedViewById(R.id.makeMagic)!!.findViewById<ImageView>(R.id.makeIcon)
            .setBackgroundResource(R.mipmap.make_magic_logo)
        findCachedViewById(R.id.makeMagic)!!.findViewById<TextView>(R.id.makeName)
            .setText(StringDecoder.decode(""))

        findCachedViewById(R.id.makeWeChat)!!.setBackground(applicationContext.getDrawable(R.drawable.bg_ffe7ffe5_c12))
        findCachedViewById(R.id.makeWeChat)!!.findViewById<ImageView>(R.id.makeIcon)
            .setBackgroundResource(R.mipmap.make_wechat_logo)
        findCachedViewById(R.id.makeWeChat)!!.findViewById<TextView>(R.id.makeName)
            .setText(StringDecoder.decode(""))

        findCachedViewById(R.id.makeCharge)!!.setBackground(applicationContext.getDrawable(R.drawable.bg_ffe7f1fe_c12))
        findCachedViewById(R.id.makeCharge)!!.findViewById<ImageView>(R.id.makeIcon)
            .setBackgroundResource(R.mipmap.make_charge_logo)
        findCachedViewById(R.id.makeCharge)!!.findViewById<TextView>(R.id.makeName)
            .setText(StringDecoder.decode(""))


        findCachedViewById(R.id.makePicture)!!.setBackground(applicationContext.getDrawable(R.drawable.bg_fff7f1e6_c12))
        findCachedViewById(R.id.makePicture)!!.findViewById<ImageView>(R.id.makeIcon)
            .setBackgroundResource(R.mipmap.make_picture_logo)
        findCachedViewById(R.id.makePicture)!!.findViewById<TextView>(R.id.makeName)
            .setText(StringDecoder.decode(""))
    }

    override fun initListener() {
        // Captured so each click lambda can pass this screen on with the clicked view; the open
        // methods use it as the picker's context and closeSelector finishes it.
        val activity = this;

        findCachedViewById(R.id.makeVideo)!!.setOnClickListener { v ->
            openVideoMaker(activity, v)

        }

        findCachedViewById(R.id.makePicture)!!.setOnClickListener { v ->
            openPictureMaker(activity, v)

        }

        findCachedViewById(R.id.makeCharge)!!.setOnClickListener { v ->
            openChargeMaker(activity, v)

        }

        findCachedViewById(R.id.makeWeChat)!!.setOnClickListener { v ->
            openWeChatMaker(activity, v)

        }

        findCachedViewById(R.id.makeMagic)!!.setOnClickListener { v ->
            openMagicMaker(activity, v)

        }

        findCachedViewById(R.id.makeLanding)!!.setOnClickListener { v ->
            openLandingMaker(activity, v)

        }

        (findCachedViewById(R.id.makeClose) as ImageView).setOnClickListener { v ->
            closeSelector(activity, v)

        }

    }

    /**
     * Finishes first, then records a close event through SensorsTracker. finish only schedules
     * destruction, so the tracking call still runs in this pass.
     */
    private fun closeSelector(activity: MakeSelectorActivity, v: View?) {

        activity.finish()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),

                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        );
    }

    /**
     * Only onGranted goes on to the picker, naming MakeMagicActivity as the class that
     * handleResult later starts. This method, openLandingMaker and openPictureMaker use
     * selectMediaWithCallback; the other three open methods use selectMedia.
     */
    private fun openMagicMaker(activity: MakeSelectorActivity, v: View?) {
        // The callback runs after the user answers, not inside this click.
        PermissionRequester.requestPermission(this, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                // Inside the block, it is the activity passed in from the click listener.
                activity?.let {

                    MediaPicker.selectMediaWithCallback(
                        StringDecoder.decode(""),
                        it,
                        MakeMagicActivity::class.java,
                        LaunchCallback()
                    )
                }

            }

            // A refusal ends the flow with the selector still showing.
            override fun onDenied() {}
        })
    }

    /**
     * Same flow as openMagicMaker, with MakeLandingActivity as the target class.
     */
    private fun openLandingMaker(activity: MakeSelectorActivity, v: View?) {
        PermissionRequester.requestPermission(this, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                activity?.let {

                    MediaPicker.selectMediaWithCallback(
                        StringDecoder.decode(""),
                        it,
                        MakeLandingActivity::class.java,
                        LaunchCallback()
                    )
                }

            }

            override fun onDenied() {}
        })
    }

    /**
     * Same flow as openMagicMaker, with MakePictureActivity as the target class.
     */
    private fun openPictureMaker(activity: MakeSelectorActivity, v: View?) {
        PermissionRequester.requestPermission(this, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                activity?.let {

                    MediaPicker.selectMediaWithCallback(
                        StringDecoder.decode(""),
                        it,
                        MakePictureActivity::class.java,
                        LaunchCallback()
                    )
                }

            }

            override fun onDenied() {}
        })
    }

    /**
     * Uses selectMedia with MakeWeChatActivity as the target class; the result reaches
     * handleResult only through the LaunchCallback.
     */
    private fun openWeChatMaker(activity: MakeSelectorActivity, v: View?) {
        PermissionRequester.requestPermission(this, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {

                activity?.let {

                    MediaPicker.selectMedia(
                        StringDecoder.decode(""),
                        it,
                        MakeWeChatActivity::class.java,
                        LaunchCallback()
                    )
                }
            }


            override fun onDenied() {}
        })
    }

    /**
     * Uses selectMedia with MakeChargeoActivity as the target class.
     */
    private fun openChargeMaker(activity: MakeSelectorActivity, v: View?) {
        PermissionRequester.requestPermission(this, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {

                activity?.let {

                    MediaPicker.selectMedia(
                        StringDecoder.decode(""),
                        it,
                        MakeChargeoActivity::class.java,
                        LaunchCallback()
                    )
                }
            }

            override fun onDenied() {}
        })
    }

    /**
     * Uses selectMedia with MakeVideoActivity as the target class.
     */
    private fun openVideoMaker(activity: MakeSelectorActivity, v: View?) {
        PermissionRequester.requestPermission(this, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                activity?.let {

                    MediaPicker.selectMedia(
                        StringDecoder.decode(""),
                        it,
                        MakeVideoActivity::class.java,
                        LaunchCallback()
                    )
                }

            }

            override fun onDenied() {}
        })


    }

    /**
     * Only the video and audio types from MediaTypes lead anywhere; any other type is ignored. For
     * each picked item, a MakeWallpaperParameters is filled from the LocalMedia and a separate
     * activity of clazz is started. Picking three items starts three screens, and an empty list
     * starts none.
     */
    override fun handleResult(
        type: Int,
        clazz: Class<*>,
        result: ArrayList<LocalMedia>
    ) {
        if(type == MediaTypes.videoType()){

            for (item in result) {
                val parameter = MakeWallpaperParameters()
                // The numeric media id is stored as text.
                parameter.id = item.id.toString()
                parameter.path = item.path
                // Id and mime type also feed the generated name, so the same item picked twice
                // gets different names through the time part.
                parameter.name = buildFileName(item.id, item.mimeType)
                parameter.size = item.size
                parameter.mimeType = item.mimeType
                // clazz is the class the open method gave the picker, so the tile decides which
                // maker opens.
                val intent = Intent(this@MakeSelectorActivity, clazz)
                // The receiving activity has to read the parameters with the same decoded key.
                intent.putExtra(StringDecoder.decode(""), parameter)
                startActivity(intent)
            }
        } else if(type == MediaTypes.audioType()){
            for (item in result) {
                val parameter = MakeWallpaperParameters()
                parameter.id = item.id.toString()
                parameter.path = item.path
                parameter.name = buildFileName(item.id, item.mimeType)
                parameter.size = item.size
                parameter.mimeType = item.mimeType
                val intent = Intent(this@MakeSelectorActivity, clazz)
                intent.putExtra(StringDecoder.decode(""), parameter)
                startActivity(intent)
            }
        }

    }

    // File name from media id, device, current time and the extension of the mime type
    private fun buildFileName(id: Long, mimeType : String) : String {
        // Pieces are joined in this order: id plus underscore, device id, decoded text, time in
        // milliseconds, decoded text, extension. For id 42 and image/png, the result starts with
        // 42_ and ends with png. For an unknown mime type, getExtensionFromMimeType returns null,
        // and StringBuffer appends that as the text null.
        return StringBuffer().append("${id}_")
            .append(DeviceInformation.getDeviceId())
            .append(StringDecoder.decode(""))
            .append("${System.currentTimeMillis()}")
            .append(StringDecoder.decode(""))
            .append(MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType))
            .toString()
    }

    override fun onCancel() {
    }

    /**
     * Inner class so that call can reach this activity's handleResult. Each open method makes a
     * fresh instance, so no state is shared between picks.
     */
    inner class LaunchCallback : ValueCallback<MediaPicker.PickResult> {
        override fun call(arg: MediaPicker.PickResult) {
            // Type, target class and picked items pass through unchanged.
            handleResult(arg.type, arg.clazz, arg.mediaItems)
        }

    }

    /**
     * onStart runs each time the screen becomes visible, so coming back from a maker activity
     * records the event again.
     */
    override fun onStart() {
        // Android requires the super call before the activity does its own work here.
        super.onStart()

        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    // Looks a view up once and keeps it by id
    override fun findCachedViewById(id: Int): View? {
        // A miss in the map falls back to findViewById. A null result is returned without caching,
        // so an absent id is searched again on every call. A found view is stored, so later calls
        // skip the search.
        var view1 = viewCache3[id]
        if (view1 == null) {
            view1 = findViewById<View?>(id)
            if (view1 == null) {
                return null
            }
            viewCache3[id] = view1
        }
        return view1
    }


}
