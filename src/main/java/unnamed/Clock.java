/*
 * Declares a clock abstraction offering several time readings, a reset hook and a handler factory,
 * with SYSTEM as a shared default SystemClockSource instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.HandlerWrapper;

public interface Clock {

    Clock SYSTEM = new SystemClockSource();

    long currentTimeMillis();

    void reset();

    HandlerWrapper createHandler(Looper looper, @Nullable Handler.Callback callback);

    long nanoTime();

    long elapsedRealtime();

    long uptimeMillis();
}
