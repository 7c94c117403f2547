/*
 * Bottom popup that lists wallpaper makers in a three-column grid and starts the matching editor
 * for the media a user picks. A tap goes to requestPermission, and once permission is granted
 * startMaker matches the item's name to an editor activity class and hands that class, the host
 * activity and a fresh PickCallback to MediaPicker. When the picker reports back, PickCallback
 * passes the result type, the target class and the picked media to openMediaEditor.
 * openMediaEditor launches one editor per picked item and then closes the popup.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity
import unnamed.MediaPicker
import unnamed.MediaTypes
import unnamed.PermissionRequester
import unnamed.StringDecoder
import unnamed.ValueCallback

/**
 * The activity passed in is the context for the popup, the permission request, the media picker
 * and every Intent the dialog builds.
 */
class MakeWallpaperDialog(var activity: Activity) : BaseBottomPopupView(activity) {

    /**
     * Six entries, each pairing a decoded label with an icon; the label is both the grid text and
     * the key startMaker switches on, so changing a label means changing the matching when branch
     * too.
     */
    var dataList = mutableListOf(
        Adapter.MenuItem(
            StringDecoder.decode(""),
            R.mipmap.ic_make_dongtai
        ),
        Adapter.MenuItem(
            StringDecoder.decode(""),
            R.mipmap.ic_make_qq
        ),
        Adapter.MenuItem(
            StringDecoder.decode(""),
            R.mipmap.ic_make_jingtai
        ),
        Adapter.MenuItem(
            StringDecoder.decode(""),
            R.mipmap.ic_make_gravity
        ),
        Adapter.MenuItem(
            StringDecoder.decode(""),
            R.mipmap.ic_make_finger
        ),
        Adapter.MenuItem(
            StringDecoder.decode(""),
            R.mipmap.ic_make_battery
        )
    )


    /**
     * Built lazily on first use in onCreate with dataList as its data; the click listener later
     * reads adapter.data by position.
     */
    val adapter: Adapter by lazy {
        Adapter().apply {
            setNewData(dataList)
        }
    }

    //检查权限
    private fun requestPermission(item: Adapter.MenuItem) {
        // Only onGranted moves the flow forward, so startMaker runs only after permission is
        // granted.
        PermissionRequester.requestPermission(activity, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                startMaker(item)
            }

            override fun onDenied() {
            }

        })
    }

    /**
     * Each branch passes a decoded key, the host activity, the editor class to open and a new
     * PickCallback; the class comes back as PickResult.clazz. A name that matches no branch starts
     * nothing.
     */
    private fun startMaker(item: Adapter.MenuItem) {
        when (item.name) {
            StringDecoder.decode("") -> {
                MediaPicker.selectMedia(
                    StringDecoder.decode(""),
                    activity,
                    MakeChargeoActivity::class.java,
                    PickCallback()
                )
            }
            StringDecoder.decode("") -> {
                MediaPicker.selectMedia(
                    StringDecoder.decode(""),
                    activity,
                    MakeVideoActivity::class.java,
                    PickCallback()
                )
            }
            StringDecoder.decode("") -> {
                MediaPicker.selectMediaWithCallback(StringDecoder.decode(""), activity, MakeMagicActivity::class.java,PickCallback())
            }
            StringDecoder.decode("") -> {
                MediaPicker.selectMediaWithCallback(
                    StringDecoder.decode(""),
                    activity,
                    MakeLandingActivity::class.java,
                    PickCallback()
                )
            }
            StringDecoder.decode("") -> {
                MediaPicker.selectMediaWithCallback(
                    StringDecoder.decode(""),
                    activity,
                    MakePictureActivity::class.java,
                    PickCallback()
                )
            }
            StringDecoder.decode("") -> {
                MediaPicker.selectMedia(
                    StringDecoder.decode(""),
                    activity,
                    MakeWeChatActivity::class.java,
                    PickCallback()
                )
            }
        }
    }

    /**
     * Declared inner so it can call openMediaEditor, and through it dismiss, on this dialog
     * instance.
     */
    inner class PickCallback: ValueCallback<MediaPicker.PickResult> {
        override fun call(result: MediaPicker.PickResult) {
            openMediaEditor(
                result.type,
                result.clazz,
                result.mediaItems
            )
        }
    }

    /**
     * Only the video and audio result types launch anything, and each picked item gets its own
     * editor, so three picked items start three activities; any other type only dismisses.
     */
    private fun openMediaEditor(
        type: Int,
        clazz: Class<*>,
        mediaItems: ArrayList<LocalMedia>
    ) {
        if (type == MediaTypes.videoType()) {
            for (localMedia in mediaItems) {
                val parameters = MakeWallpaperParameters()
                // The id is stored here as a String, while generateName below receives the
                // original Long.
                parameters.id = localMedia.id.toString()
                parameters.path = localMedia.path
                parameters.name =
                    generateName(localMedia.id, localMedia.mimeType)
                parameters.size = localMedia.size
                parameters.mimeType = localMedia.mimeType
                val intent = Intent(activity, clazz)
                // The receiving editor activity must read this extra with the same decoded key.
                intent.putExtra(StringDecoder.decode(""), parameters)
                activity.startActivity(intent)
            }
        } else if (type == MediaTypes.audioType()) {
            for (localMedia in mediaItems) {
                val parameters = MakeWallpaperParameters()
                parameters.id = localMedia.id.toString()
                parameters.path = localMedia.path
                parameters.name =
                    generateName(localMedia.id, localMedia.mimeType)
                parameters.size = localMedia.size
                parameters.mimeType = localMedia.mimeType
                val intent = Intent(activity, clazz)
                intent.putExtra(StringDecoder.decode(""), parameters)
                activity.startActivity(intent)
            }
        }
        // Runs after the launch loops in every case, so the popup closes whether or not an editor
        // was started.
        dismiss()
    }

    /**
     * The name is the id, an underscore, the device id, a decoded piece, the current time in
     * milliseconds, another decoded piece and the extension. For id 42 it starts with "42_", and
     * the timestamp makes two calls in different milliseconds give different names. For a MIME
     * type MimeTypeMap does not know, the extension is null and StringBuffer appends the text
     * "null".
     */
    private fun generateName(id: Long, mimeType: String): String {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

        return StringBuffer().append(
            id.toString() + "_"
        ).append(DeviceInformation.getDeviceId()).append(StringDecoder.decode(
            "")).append(System.currentTimeMillis()).append(
            StringDecoder.decode("")
        ).append(extension).toString()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_wallpaper
    }

    /**
     * Wires the close icon to dismiss and sets up a three-column grid over the adapter. On a tap,
     * the item is looked up by position inside the try, so a lookup that throws is caught and the
     * tap is ignored.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        val rcvList = findViewById<RecyclerView>(R.id.rcvList)
        rcvList.layoutManager = GridLayoutManager(rcvList.context, 3)
        rcvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            try {
                val item = adapter.data[position]
                requestPermission(item)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Binds each MenuItem to item_make_wallpaper_dialog_list, with the icon in imgIcon and the
     * label in tvDes.
     */
    class Adapter : BaseQuickAdapter<Adapter.MenuItem, BaseViewHolder>(
        R.layout.item_make_wallpaper_dialog_list
    ) {
        /**
         * As a data class, two MenuItems are equal when both name and resId match.
         */
        data class MenuItem(var name: String, var resId: Int)

        override fun convert(holder: BaseViewHolder, item: MenuItem) {
            holder.itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(item.resId)
            holder.itemView.findViewById<TextView>(R.id.tvDes).text = item.name
        }
    }
}
