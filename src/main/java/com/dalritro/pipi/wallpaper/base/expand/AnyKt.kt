/*
 * Shared helpers: one lazily built Gson instance backs JSON reading and writing, Group helpers
 * give every referenced view the same click listener, and a RecyclerView extension turns a list
 * into a snapping vertical pager.
 */
package com.dalritro.pipi.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.StringDecoder

/**
 * Gson is built on first access to gson, then reused by fromJson and toJsonString.
 */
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

/**
 * JvmName is needed because this extension compiles to the same JVM signature as the top-level
 * function above.
 */
@JvmName("setGroupClickListenerOn")
fun Group.setGroupClickListener(listener: View.OnClickListener) = setGroupClickListener(this, listener)

inline fun <reified T> fromJson(json: String): T {
    // The anonymous TypeToken subclass keeps T's full generic type, such as a List of items, which
    // a class literal would lose.
    return gson.fromJson(json, object: TypeToken<T>() {}.type)
}

fun Any.toJsonString(): String = gson.toJson(this)

inline fun <reified T> JSONObject.parseJsonObject(): T {
    // optString gives an empty string when the key is missing, and that string is then parsed as
    // one T.
    return GsonUtils.fromJson(optString(StringDecoder.decode("")), T::class.java)
}

inline fun <reified T> JSONObject.parseJsonList(): ArrayList<T> {
    val item = optString(StringDecoder.decode(""))
    return GsonUtils.fromJson(item, GsonUtils.getListType(T::class.java))
}

/** Makes the list a vertical pager of whole pages opened at [position]; [onSettled] gets each page the user settles on. */
fun RecyclerView.asVerticalPager(pagerAdapter: RecyclerView.Adapter<*>, position: Int, onSettled: (Int) -> Unit) {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    PagerSnapHelper().attachToRecyclerView(this)
    adapter = pagerAdapter
    scrollToPosition(position)
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When scrolling stops, the first fully visible item counts as the settled page;
                // -1, meaning none is fully visible, sends no callback.
                val current = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (current >= 0) onSettled(current)
            }
        }
    })
}
