package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The server's clock as the last user answer gave it ({@link UserInfoManager}), and day comparisons on it. */
public final class TimeUtil {
    private static volatile long offset;

    private TimeUtil() {
    }

    /** Keeps how far the server's time is from this device's clock. */
    public static void saveTimestamp(long serverTime) {
        if (serverTime > 0) {
            offset = serverTime - System.currentTimeMillis();
        }
    }

    public static long getTimeStamp() {
        return System.currentTimeMillis() + offset;
    }

    public static boolean isSameDay(long first, long second) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return format.format(new Date(first)).equals(format.format(new Date(second)));
    }

    /** Whether a count kept since {@code since} still belongs to the current day. */
    public static boolean isWithinPeriod(long now, long since) {
        return isSameDay(now, since);
    }
}
