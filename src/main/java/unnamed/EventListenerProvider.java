package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * The OkHttp event listener of the framework's HTTP client ({@link ApiClient}): in debug each call's
 * duration and failure go to the log; otherwise no listener.
 */
public final class EventListenerProvider {
    private EventListenerProvider() {
    }

    public static EventListener.Factory get() {
        return call -> AdLogger.isDebug() ? new TimingListener() : EventListener.NONE;
    }

    private static final class TimingListener extends EventListener {
        private long startTime;

        @Override
        public void callStart(Call call) {
            startTime = System.currentTimeMillis();
        }

        @Override
        public void callEnd(Call call) {
            AdLogger.log(ApiClient.logTag, call.request().url() + StringDecoder.decode("") + (System.currentTimeMillis() - startTime));
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            AdLogger.log(ApiClient.logTag, call.request().url() + StringDecoder.decode("") + ioe.getMessage());
        }
    }
}
