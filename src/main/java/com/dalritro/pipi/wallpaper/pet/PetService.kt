/*
 * Hosts a bound service whose binder owns a synchronized list of floating pet views and the pet
 * dialog. Callers reach pets only through the binder: replace, remove, download and show
 * operations change the list. Removing or downloading a pet also saves the list through
 * PetManager.savePets and posts EventBus events. Each bind makes a fresh binder, and onDestroy
 * releases whichever one was made last.
 */
package com.dalritro.pipi.wallpaper.pet

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.PetChangeEvent
import unnamed.PetLoader
import unnamed.PetManager
import unnamed.PetUpdateEvent
import unnamed.ResultCallback2
import unnamed.StringDecoder
import java.util.Collections

class PetService : Service() {
    private var binder: PetBinder?=null
    /**
     * Every bind overwrites the field, so onDestroy reaches only the most recent binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        binder= PetBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
    inner class PetBinder : Binder() {
        private var petViews =Collections.synchronizedList(ArrayList<PetView4Float>())
        private val winManager: WindowManager by lazy {
            getSystemService(StringDecoder.decode("")) as WindowManager
        }
        private var dialog:PetDialog?=null
        /**
         * Views leave the window but stay in the list, so resumeAll can show them again.
         */
        fun stopAll(){
            for (it in petViews){
                it.removeFromWindow()
            }
        }
        /**
         * Hands out the live synchronized list itself, not a copy.
         */
        fun getPetViews():List<PetView4Float>{
            return petViews
        }
        /**
         * Old entries are dropped from the list without removeFromWindow, and the new views are
         * only built here; resumeAll shows them and nothing is saved.
         */
        fun replacePets(beans:ArrayList<PetBean>){
            petViews.clear()
            for (it in beans){
                petViews.add(PetView4Float(this@PetService,it))
            }
        }
        fun resumeAll(){
            for (it in petViews){
                it.show()
            }
        }
        /**
         * The match is held and removed after the loop, because removing inside the for-each would
         * throw ConcurrentModificationException. Every view with the id leaves the window, but
         * only the last match leaves the list. The save and the event happen even when nothing
         * matched.
         */
        fun removePet(bean: PetBean){
            var target:PetView4Float?=null
            for (it in petViews){
                if(it.petBean.id==bean.id){
                    it.removeFromWindow()
                    target=it
                }
            }
            if(target!=null){
                petViews.remove(target)
            }
            PetManager.savePets(petViews)
            EventBus.getDefault().post(PetChangeEvent())
        }
        fun setDialog(dialog: PetDialog?){
            this.dialog=dialog
        }
        fun getDialog():PetDialog?{
            return dialog
        }
        fun dismissDialog(){
            dialog?.dismiss()
        }
        /**
         * Existing pets are shown first, then the bean loads asynchronously. On error only a toast
         * appears and the list is untouched.
         */
        fun downloadAndAddPet(bean: PetBean){
            resumeAll()
            PetLoader(bean,object :ResultCallback2<PetBean, PetBean>{
                override fun onSuccess(loaded: PetBean) {
                    // the view is built from the requested bean, not the loader's result
                    petViews.add(PetView4Float(this@PetService, bean).show())
                    PetManager.savePets(petViews)
                    EventBus.getDefault().post(PetUpdateEvent())
                    EventBus.getDefault().post(PetChangeEvent())
                }

                override fun onError(failed: PetBean) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }).load()

        }
        /**
         * One dialog is created lazily and reused across calls unless setDialog replaces it.
         */
        fun showDialog(bean: PetBean){
            if(dialog==null){
                dialog=PetDialog(this@PetService)
            }
            dialog?.show(bean)
        }
        /**
         * The old pet is removed first, which saves and posts a change event. The new one is then
         * loaded, so a failed download leaves neither pet.
         */
        fun replacePet(old:PetBean,new:PetBean){
            removePet(old)
            resumeAll()
            downloadAndAddPet(new)
        }
        fun release(){
        }
    }
}
