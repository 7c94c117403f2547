/*
 * Serializable group of landing elements with a code, a name, an image URL and a total count, and
 * an element list that starts empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
class LandingElementGroupBean : Serializable {
    var groupCode: String? = null
    var groupName :String? = null
    var elements: ArrayList<LandingElementBean> = ArrayList()
    /**
     * Set separately from elements, so nothing here ties it to elements.size.
     */
    var elementTotal: Int = 0
    var imgUrl: String? = null
}
