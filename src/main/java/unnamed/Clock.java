package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public interface Clock {

    Clock SYSTEM = new SystemClockSource();

    long currentTimeMillis();

    void reset();

    ClockHandler createHandler(Looper looper, @Nullable Handler.Callback callback);

    long nanoTime();

    long elapsedRealtime();
}
