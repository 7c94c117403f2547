/*
 * Each call sends one event through SensorsTracker.track2, built by buildEvent; no ad details are
 * passed.
 */
package unnamed

/** 激励/插屏广告的埋点：展示前 [report]，加载完成或失败时 [reportEvent]。 */
object AdReporter {

    fun report() {
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode("")))
    }

    fun reportEvent() {
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode("")))
    }
}
