/*
 * Reports the device's available and total memory in bytes from ActivityManager.MemoryInfo,
 * returning 0 when the system service lookup yields null.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        return memoryInfo != null ? memoryInfo.availMem : 0L;
    }

    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        return memoryInfo != null ? memoryInfo.totalMem : 0L;
    }

    /**
     * Fills a fresh MemoryInfo on each call. It returns null only when no ActivityManager came
     * back, which both public methods map to 0.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo;
        }
        return null;
    }
}
