/*
 * Holds mutable event and payment context, such as origin page, scenes, pay mode and an attached
 * bean, that can be set field by field; string fields start empty and the rest start null or with
 * defaults.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import java.io.Serializable
import unnamed.ExecBean

class EventHelper : Serializable {
    var beanType: String? = ""
    var activityType: String = ""
    var functionScene: FunctionScene? = null
    var actionType = -1
    var eventName: String = ""
    var objectId: String = ""
    var fromPage: String? = ""
    var fromPageTag: PageTag? = null
    var isDetain4DetailVip: Boolean = true
    var payScene: PayScene = PayScene.PAY_VIEW
    /**
     * Java serialization of this object needs every non-null object field, this bean included, to
     * be Serializable.
     */
    var bean: ExecBean? = null
    var payMode: PayType? = null
}
