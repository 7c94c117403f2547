/*
 * Loads a page of pets from the server into the attached view, and shows the no-network state when
 * the request fails or the response can't be parsed. It also keeps the user's unlocked pets as a
 * JSON list in SharedPreferences: updateMyPets writes that list, and loadPetList reads it back.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.pet.PetBean
import org.json.JSONObject

/**
 * 宠物列表：分页从服务器取宠物；“我的宠物”是解锁过的宠物，存在本地
 */
class MyPetPresenter {

    private var view: IPetView? = null

    fun attachView(view: IPetView): MyPetPresenter {
        this.view = view
        return this
    }

    fun loadPets(page: Int, pageSize: Int) {
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), page)
            put(StringDecoder.decode(""), pageSize)
        }
        NetworkRequest().fetchPetList(json, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                val list = try {
                    GsonUtils.fromJson<ArrayList<PetBean>>(
                        response?.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(PetBean::class.java)
                    )
                } catch (e: Exception) {
                    null
                }
                if (list == null) view?.showNoNet(-1) else view?.showPetList(list)
            }

            override fun onFailure(response: JSONObject?) {
                view?.showNoNet(-1)
            }
        })
    }

    fun loadPetList() {
        view?.showPetList(getMyPets())
    }

    companion object {
        private val myPetsKey = StringDecoder.decode("")

        fun updateMyPets(bean: PetBean) {
            val pets = getMyPets()
            // Removes any entry with the same id and puts the new one at the front, so that pet
            // appears once and the latest comes first.
            pets.removeAll { it.id == bean.id }
            pets.add(0, bean)
            SPUtils.getInstance().put(myPetsKey, GsonUtils.toJson(pets))
        }

        /**
         * Missing or corrupt stored data reads as an empty list rather than failing.
         */
        private fun getMyPets(): ArrayList<PetBean> = try {
            GsonUtils.fromJson<ArrayList<PetBean>>(
                SPUtils.getInstance().getString(myPetsKey, ""),
                GsonUtils.getListType(PetBean::class.java)
            ) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
