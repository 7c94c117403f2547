/*
 * Each of the three constructors writes the value 10 into a private TabLayout field whose name is
 * produced by StringDecoder at runtime. The class also offers the same view-id cache helpers as
 * the picker views.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import unnamed.StringDecoder

class MinAbleTabLayout : TabLayout {
    val viewCache = mutableMapOf<Int, View>()
     
    

    constructor(context: Context) : super(context) {
        // This runs after the superclass constructor, so the written value replaces whatever
        // TabLayout set during its own initialisation.
        adjustTabLayoutField()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        adjustTabLayoutField()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs,
        defStyleAttr) {
        adjustTabLayoutField()
    }

    // Overwrites a private TabLayout field with 10 via reflection
    private fun adjustTabLayoutField() {
        try {
            // getDeclaredField searches only TabLayout itself, not its superclasses.
            val field = TabLayout::class.java.getDeclaredField(StringDecoder.decode(""))
            field.isAccessible = true
            field.set(this, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun clearViewCache() {
        viewCache.clear()
    }
    fun findCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) { findViewById(resId)?: return null }
    }
    
}
