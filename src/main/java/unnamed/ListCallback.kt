/*
 * View callback that takes a list of AirpodsWidgetInfo and index changes.
 */
package unnamed

import java.util.ArrayList

interface ListCallback : BaseView{

    fun setItems(datas: ArrayList<AirpodsWidgetInfo>)

    fun onIndexChanged(index: Int)
}
