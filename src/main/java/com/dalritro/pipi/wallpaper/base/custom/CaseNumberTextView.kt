/*
 * A text view that throws away any click listener given to it and, on every click, opens a URI
 * built from a decoded string, using an intent action decoded the same way. Each instance also
 * keeps a cache of views looked up by id.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import unnamed.StringDecoder

class CaseNumberTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : androidx.appcompat.widget.AppCompatTextView(context, attrs) {

    init {
        // Goes through the override below, so the link-opening click handler is installed at
        // construction.
        setOnClickListener(null)
    }

    private fun openLink(){
        val uri = Uri.parse(StringDecoder.decode(""))
        val intent = Intent(StringDecoder.decode(""), uri)
        context.startActivity(intent)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener passed in, including null, is ignored. A click always runs openLink.
        super.setOnClickListener {
            openLink()
        }
    }

    // 定义一个mutableMapOf对象，用于缓存View对象，key为Id，value为View对象
    @JvmField
    val viewCache = mutableMapOf<Int, View>()

    // 定义一个fun clearCache()方法，用于清空缓存
    fun clearCache() {
        // Cached entries are kept as strong references until this is called.
        viewCache.clear()
    }

    // 根据id寻找View
    fun findView(id: Int): View? {
        // 先从缓存中获取
        var view = viewCache[id]
        // 如果缓存不存在，则通过 findViewById 查找
        if (view == null) {
            // A TextView is not a ViewGroup, so this lookup can match only this view's own id.
            view = findViewById(id)
            // 如果找到了，则加入缓存
            if (view != null) {
                // Only found views are stored, so a missing id is searched again on every call.
                viewCache[id] = view
            }
        }
        return view
    }

}
