/*
 * Holds one search history keyword. name starts empty and, being a non-null String, can never hold
 * null.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import androidx.annotation.Keep

@Keep
open class SearchHistoryBean {
    var name: String = ""
}
