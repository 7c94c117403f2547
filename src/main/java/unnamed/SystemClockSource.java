/*
 * Implements Clock on the system wall clock, Android's boot-relative clocks and System.nanoTime,
 * and delegates handler creation to ExoPlayer's default clock. It holds no state, so reset does
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.HandlerWrapper;

public class SystemClockSource implements Clock {
    @Override
    public long currentTimeMillis() {
        return  System.currentTimeMillis();
    }

    @Override
    public long elapsedRealtime() {
        // Counts time since boot including deep sleep, unlike uptimeMillis.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public HandlerWrapper createHandler(Looper looper, @Nullable Handler.Callback callback) {
        return com.google.android.exoplayer2.util.Clock.DEFAULT.createHandler(looper, callback);
    }

    @Override
    public long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public void reset() {
    }

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }
}
