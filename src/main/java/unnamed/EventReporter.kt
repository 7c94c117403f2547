/*
 * Packs four values into a JSONObject under decoded keys and sends it to SensorsTracker.track2
 * under a decoded event name.
 */
package unnamed

import org.json.JSONObject

object EventReporter {

    fun reportEvent(value1: String, value2: String?, value3: String, value4: String) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), value1)
        // Under org.json rules, a null value2 removes this key instead of storing null.
        json.put(StringDecoder.decode(""), value2)
        json.put(StringDecoder.decode(""), value3)
        json.put(StringDecoder.decode(""), value4)

        SensorsTracker.track2(StringDecoder.decode(""), json)
    }
}
