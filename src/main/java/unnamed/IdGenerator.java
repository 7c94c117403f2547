/*
 * Produces random identifiers: nextId draws a nine-digit int, generate returns it as text, and
 * generateDeviceId mixes the Android ID, a random UUID and two clock readings into an MD5 hash.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator {
    public static int nextId() {
        long startTime = System.currentTimeMillis();
        // nextInt(899_999_999) gives 0 to 899_999_998, so adding 100_000_000 yields 100_000_000 to
        // 999_999_998, always nine digits.
        int id = new Random(System.nanoTime()).nextInt(899_999_999) + 100_000_000;
        // Elapsed-time check; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343982259L) {
            System.out.println(elapsed + "ms)");
        }
        return id;
    }
    /** A new random id as text (a load session's, a request's version name). */
    public static String generate() {
        return String.valueOf(nextId());
    }
    public static String generateDeviceId() {
        long startTime = System.currentTimeMillis();
        String androidId = "";
        // If the lookup throws, the empty default stays; the random UUID still makes each call's
        // result different.
        try {
            androidId = DeviceUtils2.getAndroidId(SdkCore.getApplication());
        } catch (Exception e) {
        }
        String uuid = UUID.randomUUID().toString();
        long ts = System.currentTimeMillis();
        long nano = SystemClock.elapsedRealtimeNanos();
        String raw = androidId + uuid + ts + nano;
        String deviceId = HashUtil.md5(raw);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343982259L) {
            System.out.println(elapsed + "ms)");
        }
        return deviceId;
    }
}
