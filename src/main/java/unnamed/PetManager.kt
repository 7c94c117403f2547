/*
 * Keeps the app's floating pets in step with a bound PetService. init binds the service, and once
 * it connects the binder is held weakly and the pets saved as JSON in SPUtils are restored into
 * it. Every show, hide, add, replace and remove call goes through getBinder and does nothing while
 * no binder is held, so these calls only take effect after onServiceConnected has run. savePets
 * and loadPets share storageKey as the persisted state, and petVisible records the last show or
 * hide request. addPetWithPermission requires the overlay permission on API 23 and up, then either
 * adds the pet directly or opens a replace dialog, depending on the current pet count.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.text.TextUtils

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.pet.AddPet4DoubleDialog
import com.dalritro.pipi.wallpaper.pet.AddPet4SingleDialog
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.dalritro.pipi.wallpaper.pet.PetService
import com.dalritro.pipi.wallpaper.pet.PetView4Float

import java.io.File
import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

object PetManager {

    /**
     * SPUtils key under which savePets writes the pet list and loadPets reads it back.
     */
    val storageKey = StringDecoder.decode("")

    private var appContext: WeakReference<Context>? = null

    /**
     * Set when the service connects and held weakly, so getBinder returns null before connection
     * and also after the binder is collected.
     */
    var binderRef: WeakReference<PetService.PetBinder>? = null

    /**
     * Records the last visibility request: true after showPets, displayPet or replacePet, and
     * false after hidePets.
     */
    var petVisible: Boolean = false

    /**
     * Built once, when PetManager is first accessed, so the dp conversions and bar heights are
     * measured at that moment and never refreshed.
     */
    private val dimens = Dimens()

    fun getDimens(): Dimens {

        return dimens
    }

  
    fun containsPet(petBean: PetBean): Boolean {
        // Matches only by id against the views the service currently holds; with no binder the
        // list is empty and this returns false.
        return null != getPets().find { it.petBean.id == petBean.id }
    }

   
    fun showPets() {
        petVisible = true
        getBinder()?.resumeAll()
    }

  
    /**
     * An empty list clears the stored value, which loadPets then skips; otherwise each view's
     * PetBean is collected in order and stored as one JSON array.
     */
    fun savePets(pets: List<PetView4Float>) {
        if (pets.size <= 0) {
            SPUtils.getInstance().put(storageKey, "")
            return
        }
        val petBeans = ArrayList<PetBean>()
        for (p in pets) {
            petBeans.add(p.petBean)
        }
        val json = GsonUtils.toJson(petBeans)
        SPUtils.getInstance().put(storageKey, json)
    }

   
    fun displayPet(petBean: PetBean) {
        petVisible = true
        getBinder()?.downloadAndAddPet(petBean)
    }

  
    /**
     * Returns a new empty list when no binder is held, so callers see zero pets until the service
     * connects.
     */
    fun getPets(): List<PetView4Float> = getBinder()?.getPetViews() ?: ArrayList()

   
    /**
     * The pet's directory from getPetDirPath already ends in a separator, so the animation's file
     * name is appended directly.
     */
    fun getPetFile(petBean: PetBean, animLottie: PetAnimLottie): File {
        return File("${getPetDirPath(petBean)}${getAnimName(animLottie)}")
    }

   
    /**
     * Must run before the other calls can do anything, since the binder only arrives later through
     * serviceConnection.
     */
    fun init(application: Application) {
        appContext = WeakReference(application)
        bindService(application)
    }

    // Restores the pets stored by savePets into the bound service.
    fun loadPets() {
        try {
           
            val json = SPUtils.getInstance().getString(storageKey)
            // Covers both the case where nothing was ever stored and a list cleared by savePets;
            // the service is left untouched.
            if (TextUtils.isEmpty(json)) {
               
                return
            }
            // A parse failure throws and is swallowed by the empty catch below, which leaves the
            // service's pets as they were.
            val petBeans = GsonUtils.fromJson<ArrayList<PetBean>>(
                json,
                GsonUtils.getListType(PetBean::class.java)
            )
            if (null != petBeans && petBeans.size > 0) {
                // The stored list replaces all of the service's pets. TagHolder2 is posted only
                // after a non-empty restore, and because it is sticky, subscribers that register
                // later also receive it.
                getBinder()?.replacePets(petBeans)
                EventBus.getDefault().postSticky(TagHolder2())
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Builds a per-pet directory under the app's external cache dir, keyed by petBean.id and
     * ending in a separator so that getPetFile can append a file name.
     */
    fun getPetDirPath(petBean: PetBean) =
        "${MainApplication.getAppInstance()?.applicationContext?.externalCacheDir?.absolutePath}${File.separator}${StringDecoder.decode(
            ""
        )}${File.separator}${petBean.id}${StringDecoder.decode("")}${File.separator}"

    /**
     * The when must cover every PetAnimLottie value, so adding a new direction requires a new
     * branch here.
     */
    fun getAnimName(animLottie: PetAnimLottie) = when (animLottie) {
        PetAnimLottie.DOWN_ANIM -> StringDecoder.decode("")
        PetAnimLottie.UP_ANIM -> StringDecoder.decode("")
        PetAnimLottie.LEFT_ANIM -> StringDecoder.decode("")
        PetAnimLottie.RIGHT_ANIM -> StringDecoder.decode("")
    }

    private fun bindService(application: Application) {
        // BIND_AUTO_CREATE starts the service if needed; the connection result arrives later in
        // serviceConnection and is not returned here.
        application.bindService(
            Intent(application, PetService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

  
    fun getAppContextOrNull() = appContext

    fun setAppContext(context: WeakReference<Context>?) {
        appContext = context
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            name: ComponentName,
            service: IBinder
        ) {
            Tag.log(StringDecoder.decode(""))
            // The cast expects the service's local PetBinder. Pets are restored right after the
            // binder is stored so that loadPets can reach it.
            binderRef = WeakReference(service as PetService.PetBinder)
            loadPets()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only logs; binderRef is left as it was.
            Tag.log(StringDecoder.decode(""))
        }

    }

  
    private fun getBinder(): PetService.PetBinder? = binderRef?.get()

  
    fun hidePets() {
        petVisible = false
        getBinder()?.stopAll()
    }

 
    fun removePet(petBean: PetBean) {
        getBinder()?.removePet(petBean)
    }

   
    fun replacePet(
        old: PetBean,
        newPet: PetBean
    ) {
        petVisible = true
        getBinder()?.replacePet(old, newPet)
    }

  
    /**
     * Below API 23, or when the overlay permission is already granted, this goes straight to
     * addPetOrShowDialog. Otherwise it shows a permission dialog. On confirm it calls
     * FullScreenAdController.enableSkipAd, then starts the system request. Only a grant sends a
     * tracking event and continues to the add. A denial shows a toast and never calls callback.
     */
    fun addPetWithPermission(
        context: Context,
        petBean: PetBean,
        callback: ValueCallback<Int>? = null
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.isGrantedDrawOverlays()) {
                DialogFactory.Builder(context)
                    .asCustom(
                        RequestFloatPermissionDialog(
                            context,
                            object : RequestFloatPermissionDialog.FloatPermissionCallback {
                                override fun onConfirm() {
                                    FullScreenAdController.enableSkipAd()
                                    PermissionUtils
                                        .requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                                            override fun onGranted() {
                                                SensorsTracker.track2(
                                                    StringDecoder.decode(""),
                                                    SensorsTracker.buildEvent(
                                                        StringDecoder.decode(""),
                                                        StringDecoder.decode(""),
                                                        StringDecoder.decode(""),
                                                        StringDecoder.decode("")
                                                    )
                                                )
                                                addPetOrShowDialog(context, petBean, callback)
                                            }

                                            override fun onDenied() {
                                                ToastUtils.showShort(StringDecoder.decode(""))
                                            }
                                        })
                                }
                            },
                            0
                        )
                    ).show()
            } else {
                addPetOrShowDialog(context, petBean, callback)
            }
        } else {
            addPetOrShowDialog(context, petBean, callback)
        }
    }

    // Adds the pet directly when none is shown, otherwise asks which pet to replace.
    private fun addPetOrShowDialog(
        context: Context,
        petBean: PetBean,
        callback: ValueCallback<Int>? = null
    ) {
        // If a pet with the same id is already shown, this only shows a toast and does not call
        // callback.
        if (containsPet(petBean)) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        
        // With 0 pets the new pet is added at once and 1 is reported to callback. With 1 or 2
        // pets, the matching dialog receives the callback and decides which pet to replace.
        when (getPets().size) {
            0 -> {
                displayPet(petBean)
                callback?.call(1)
            }
            1 -> {
                DialogFactory.Builder(context)
                    .asCustom(AddPet4SingleDialog(context, petBean, callback))
                    .show()
            }
            2 -> {
                DialogFactory.Builder(context)
                    .asCustom(AddPet4DoubleDialog(context, petBean, callback))
                    .show()
            }
        }
    }

    /**
     * Pixel sizes for the floating pet views, computed once at construction: an 80dp small size, a
     * 130x130dp large size and a 50dp bottom margin, plus the status and navigation bar heights
     * from BarUtils.
     */
    class Dimens {
       
        val smallSize = ConvertUtils.dp2px(80f)

        // 宠物不走进状态栏
        val top: Int = BarUtils.getStatusBarHeight()

        val navBarHeight: Int = BarUtils.getNavBarHeight()

      
        val largeWidth = ConvertUtils.dp2px(130f)
        val largeHeight = ConvertUtils.dp2px(130f)

    
        val bottomMargin = ConvertUtils.dp2px(50f)
    }
}
