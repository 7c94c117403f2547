package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

public class SystemClockSource implements Clock {
    @Override
    public long currentTimeMillis() {
        return  System.currentTimeMillis();
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public ClockHandler createHandler(Looper looper, @Nullable Handler.Callback callback) {
        return new HandlerClockHandler(new Handler(looper, callback));
    }

    @Override
    public long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public void reset() {
    }
}
