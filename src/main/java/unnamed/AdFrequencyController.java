/*
 * Filters ad requests for tags that already had a qualifying record today, and keeps track of
 * those tags. setConfig supplies a percent and a list of place ids, and it turns the filter on
 * only for a non-empty list. Until then decide returns 0 and onRecordUpdate does nothing.
 * onRecordUpdate adds tags to the shared seen set or removes them, and decide reads that set. Both
 * paths first clear the set when the day of month changes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class AdFrequencyController implements AdFilter {

    private final int type = 20001;

    /**
     * Compared with the extra argument in onRecordUpdate; only a match together with type 20001
     * marks a tag as seen.
     */
    private final String tag = StringDecoder.decode("");

    private List<String> ids;
    /**
     * Chance out of 100 that decide returns 5 for a seen tag; 0 or less never triggers, 100 or
     * more always does.
     */
    private int percent;

    /**
     * Day of month the seen set belongs to; -1 means none stored yet, so the first reset only
     * records today.
     */
    private int day = -1;

    private Set<String> seen = new HashSet<>();

    private boolean enabled = false;

    /**
     * Compares only the day-of-month number, so any change such as the 31st to the 1st empties
     * seen and stores the new day.
     */
    private void resetDailyIfNeeded() {
        long t1 = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        if(day == -1) {
            day = today;
        } else if(day != today) {
            seen.clear();
            day = today;
        }
        long duration = System.currentTimeMillis() - t1;
        if (duration > 1725343979930L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns the key unchanged, so seen holds raw tags and lookups are exact, case-sensitive
     * matches.
     */
    private String normalizeKey(String key) {
        long t1 = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - t1;
        if (duration > 1725343979930L) {
            System.out.println(duration + "");
        }
        return key;
    }

    /**
     * Returns 0 unless every gate passes: enabled, a scene equal to the decoded constant, neither
     * locked nor preview, and a non-empty id found in ids. Only then does the daily reset run and
     * the tag lookup happen.
     */
    @Override
    public int decide(String tag, String scene, String id, boolean locked, boolean preview) {
        long t1 = System.currentTimeMillis();
        if(!enabled) {
            long duration = System.currentTimeMillis() - t1;
            if (duration > 1725343979930L) {
                System.out.println(duration + "");
            }
            return 0;
        }
        if(!StringDecoder.decode("").equals(scene)) {
            long duration = System.currentTimeMillis() - t1;
            if (duration > 1725343979930L) {
                System.out.println(duration + "");
            }
            return 0;
        }
        if(locked || preview) {
            long duration = System.currentTimeMillis() - t1;
            if (duration > 1725343979930L) {
                System.out.println(duration + "");
            }
            return 0;
        }
        if(TextUtils.isEmpty(id) || ids == null || !ids.contains(id)) {
            long duration = System.currentTimeMillis() - t1;
            if (duration > 1725343979930L) {
                System.out.println(duration + "");
            }
            return 0;
        }
        // The reset runs before the lookup so a tag marked on an earlier day is not acted on.
        resetDailyIfNeeded();
        String key = normalizeKey(tag);
        if(seen.contains(key)) {
            Random random = new Random();
            int r = random.nextInt(100);
            // nextInt(100) yields 0 to 99, so with percent 30 the values 0 to 29 return 5 and 30
            // to 99 fall through to 0.
            if(r < percent) {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + tag);
                long duration = System.currentTimeMillis() - t1;
                if (duration > 1725343979930L) {
                    System.out.println(duration + "");
                }
                return 5;
            } else {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            }
        }
        long duration = System.currentTimeMillis() - t1;
        if (duration > 1725343979930L) {
            System.out.println(duration + "");
        }
        return 0;
    }

    /**
     * Stores the list reference as given and enables the filter only for a non-null, non-empty
     * list; the seen set is kept across calls.
     */
    public void setConfig(int percent, List<String> ids) {
        long t1 = System.currentTimeMillis();
        this.percent = percent;
        this.ids = ids;
        enabled = ids != null && ids.size() > 0;
        String placeIds = ids != null ? ids.toString() : StringDecoder.decode("");
        AdLogger.log(StringDecoder.decode(""),
                StringDecoder.decode("") + percent + StringDecoder.decode("") + placeIds + StringDecoder.decode("") +
                        (enabled ? StringDecoder.decode("") : StringDecoder.decode("")) +
                        StringDecoder.decode(""));
        long duration = System.currentTimeMillis() - t1;
        if (duration > 1725343979930L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Ignores every event; only onRecordUpdate changes state.
     */
    @Override
    public void onEvent(String type, String adInfo, String extra) {
        long t1 = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - t1;
        if (duration > 1725343979930L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onRecordUpdate(String adMsg, String tag, String countKey, int type, String extra) {
        long t1 = System.currentTimeMillis();
        if(!enabled) {
            long duration = System.currentTimeMillis() - t1;
            if (duration > 1725343979930L) {
                System.out.println(duration + "");
            }
            return;
        }
        if(!StringDecoder.decode("").equals(countKey)) {
            long duration = System.currentTimeMillis() - t1;
            if (duration > 1725343979930L) {
                System.out.println(duration + "");
            }
            return;
        }
        resetDailyIfNeeded();
        // Type 20001 with a matching extra marks the tag, and anything else under this count key
        // unmarks it. add and remove return false for a duplicate or absent tag, which skips the
        // log.
        if(type == 20001 && this.tag.equals(extra)) {
            String key = normalizeKey(tag);
            if(seen.add(key)) {
                AdLogger.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + tag + "   " + adMsg);
            }
        } else {
            String key = normalizeKey(tag);
            if(seen.remove(key)) {
                AdLogger.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + tag + "   " + adMsg + type + "  " + extra);
            }
        }
        long duration = System.currentTimeMillis() - t1;
        if (duration > 1725343979930L) {
            System.out.println(duration + "");
        }
    }

}
