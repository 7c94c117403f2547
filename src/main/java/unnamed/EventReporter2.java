/*
 * Sends three kinds of statistic events through StatsReporter3.reportRaw: a code, a size and a
 * position. Each is built as a JSONObject whose keys and event name come from
 * StringDecoder.decode. Each report times itself and prints the elapsed milliseconds only when
 * that exceeds a fixed constant. The nested interfaces hold shared int constants and decoded
 * string keys.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter2 {

    public static void reportCode(int errCotent) {

        long time = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), errCotent);
            // Extra info from the SDK config is added only when it is non-empty, so the field is
            // left out rather than sent blank.
            if (!TextUtils.isEmpty(SdkCore.getSdkConfig().getExtraInfo())) {
                params.put(StringDecoder.decode(""), SdkCore.getSdkConfig().getExtraInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsReporter3.reportRaw(StringDecoder.decode(""), params);

        long timeConsumes = System.currentTimeMillis() - time;
        if (timeConsumes > 1725343980117L) {
            System.out.println(timeConsumes + "");
        }

    }

    /**
     * Same build, send and time pattern as reportCode, with two integer fields and no optional
     * field.
     */
    public static void reportSize(int width, int height) {
        long time = System.currentTimeMillis();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), height);
            jsonObject.put(StringDecoder.decode(""), width);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsReporter3.reportRaw(StringDecoder.decode(""), jsonObject);

        long timeConsumes = System.currentTimeMillis() - time;
        if (timeConsumes > 1725343980117L) {
            System.out.println(timeConsumes + "");
        }
    }

    public static void reportPosition(int x, int y) {

        long time = System.currentTimeMillis();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), y);
            jsonObject.put(StringDecoder.decode(""), x);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsReporter3.reportRaw(StringDecoder.decode(""), jsonObject);

        long timeConsumes = System.currentTimeMillis() - time;
        if (timeConsumes > 1725343980117L) {
            System.out.println(timeConsumes + "");
        }
    }
    public interface LayoutConstants {
        int TYPE_FIRST = 1;
        int TYPE_SECOND = 2;

        int TYPE_THIRD = 3;

        int TYPE_FOURTH = 4;
    }
    public interface ViewIdConstants {
        int ID_FIRST = 1;
        int ID_THIRD = 2;
        int ID_FOURTH = 3;
        int ID_FIFTH= 4;
        int ID_SIXTH = 5;
        int ID_SEVENTH = 6;
    }
    public interface ModeFlags {
        int MODE_FIRST = 1;
        int MODE_SECOND = 2;
    }

    /**
     * These fields are not compile-time constants, so each decode call runs once, when the
     * interface is first initialized, such as on the first read of one of its keys.
     */
    public interface ErrorKeys {
        String KEY_FIRST = StringDecoder.decode("");
        String KEY_SECOND = StringDecoder.decode("");
        String KEY_THIRD = StringDecoder.decode("");
        String KEY_FOURTH = StringDecoder.decode("");
    }
    public interface ShareKeys {

        String KEY_FIRST = StringDecoder.decode("");
        String KEY_SECOND = StringDecoder.decode("");
    }
}
