/*
 * Sends one fixed event to the tracker each time `record` is called.
 */
package unnamed

/** 支付流程中的打点：向神策上报一次（事件名与属性隐藏）。 */
object AnalyticsHelper {
    fun record() {
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode("")))
    }
}
