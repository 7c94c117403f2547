package com.dalritro.pipi.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.StringDecoder

private val gsonLazy = lazy { Gson() }
val gson: Gson
    get() = gsonLazy.value

fun Context.getDimenPixelSize(id: Int): Int {
    return resources.getDimensionPixelSize(id)
}

fun setGroupClickListener(group: Group, listener: View.OnClickListener) {
    val ids = group.referencedIds
    ids.forEach {
        group.rootView.findViewById<View>(it).setOnClickListener(listener)
    }
}

@JvmName("setGroupClickListenerOn")
fun Group.setGroupClickListener(listener: View.OnClickListener) = setGroupClickListener(this, listener)

inline fun <reified T> fromJson(json: String): T {
    return gson.fromJson(json, object: TypeToken<T>() {}.type)
}

fun Any.toJsonString(): String = gson.toJson(this)

inline fun <reified T> JSONObject.parseJsonObject(): T {
    return GsonUtils.fromJson(optString(StringDecoder.decode("")), T::class.java)
}

inline fun <reified T> JSONObject.parseJsonList(): ArrayList<T> {
    val item = optString(StringDecoder.decode(""))
    return GsonUtils.fromJson(item, GsonUtils.getListType(T::class.java))
}
