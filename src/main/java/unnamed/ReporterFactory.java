/*
 * Sends ad events as stats events. getReporter wraps what StatsReporter2.getInstance returns, and
 * each report method fills a JSONObject under decoded keys and passes it to sendOrQueue with a
 * decoded event name. The three request-based methods share adParams, while reportAction and
 * reportAdExtra build their own. Failures in put are printed and skipped, so an event goes out
 * with whatever keys were set.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The ad events' reporter ({@link StatsReporter2}): each ad event goes out as one stats event. */
public final class ReporterFactory {

    private ReporterFactory() {
    }

    /**
     * Each call makes a new wrapper; it keeps no state of its own beyond the stats reference.
     */
    public static AdEventReporter getReporter(Context context) {
        return new AdEventReporter(StatsReporter2.getInstance(context));
    }

    /** Turns an ad event's values into the stats event's JSON and sends it. */
    public static final class AdEventReporter {
        private final StatsReporter2 stats;

        AdEventReporter(StatsReporter2 stats) {
            this.stats = stats;
        }

        public void reportAction(int action, String adId, String position, String pageName, String requestId) {
            JSONObject params = new JSONObject();
            put(params, StringUtils2.decode(""), action);
            put(params, StringUtils2.decode(""), adId);
            put(params, StringUtils2.decode(""), position);
            put(params, StringUtils2.decode(""), pageName);
            put(params, StringUtils2.decode(""), requestId);
            stats.sendOrQueue(StringUtils2.decode(""), params);
        }

        public void reportAdShow(AdRequest2 adRequest, String adId, String position, int adType, Map<String, Object> extra) {
            stats.sendOrQueue(StringUtils2.decode(""), adParams(adRequest, adId, position, adType, extra, null));
        }

        public void reportAdWithExtras(AdRequest2 adRequest, String adId, String position, int adType,
                                       Map<String, Object> extra, Map<String, Object> additionalParams) {
            stats.sendOrQueue(StringUtils2.decode(""), adParams(adRequest, adId, position, adType, extra, additionalParams));
        }

        public void reportAdClick(AdRequest2 adRequest, String adNetwork, String adPosition, int adLocation, Map<String, Object> extra) {
            // adNetwork, adPosition and adLocation take the same three slots that adId, position
            // and adType fill in reportAdShow.
            stats.sendOrQueue(StringUtils2.decode(""), adParams(adRequest, adNetwork, adPosition, adLocation, extra, null));
        }

        public void reportAdPair(AdRequest2 adRequest, String requestId, String adName, int adType,
                                 Map<String, Object> extraData, Map<String, Object> customParams) {
            stats.sendOrQueue(StringUtils2.decode(""), adParams(adRequest, requestId, adName, adType, extraData, customParams));
        }

        public void reportAdExtra(String adExtra1, String adExtra2, String adExtra3, int adExtra4, Map<String, Object> adExtraMap) {
            JSONObject params = new JSONObject();
            put(params, StringUtils2.decode(""), adExtra1);
            put(params, StringUtils2.decode(""), adExtra2);
            put(params, StringUtils2.decode(""), adExtra3);
            put(params, StringUtils2.decode(""), adExtra4);
            // The map goes in after the four fixed keys, so a map key of the same name replaces
            // that value.
            putAll(params, adExtraMap);
            stats.sendOrQueue(StringUtils2.decode(""), params);
        }

        private static JSONObject adParams(AdRequest2 adRequest, String first, String second, int kind,
                                           Map<String, Object> extra, Map<String, Object> more) {
            JSONObject params = new JSONObject();
            // Without a request, the values of getAdPosId and getAdId are not added.
            if (adRequest != null) {
                put(params, StringUtils2.decode(""), adRequest.getAdPosId());
                put(params, StringUtils2.decode(""), adRequest.getAdId());
            }
            put(params, StringUtils2.decode(""), first);
            put(params, StringUtils2.decode(""), second);
            put(params, StringUtils2.decode(""), kind);
            putAll(params, extra);
            // extra goes in before more, so on a shared key more wins: extra {k: 1} and more {k:
            // 2} leave k = 2. Both maps also override the fixed keys.
            putAll(params, more);
            return params;
        }

        private static void putAll(JSONObject params, Map<String, Object> values) {
            if (values != null) {
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    put(params, entry.getKey(), entry.getValue());
                }
            }
        }

        private static void put(JSONObject params, String key, Object value) {
            try {
                // A null value removes the key instead of storing it; a null key or a NaN or
                // infinite number throws JSONException, which is printed and the key skipped.
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
