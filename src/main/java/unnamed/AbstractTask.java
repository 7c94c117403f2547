/*
 * Holds a fixed request id and an optional callback Runnable; the two-argument constructor can
 * also log a warning.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadLog;

public abstract class AbstractTask {

    public final String requestId;

    public Runnable callback = null;

    public final String getRequestId() {
        return requestId;
    }

    public AbstractTask(String requestId) {
        this.requestId = requestId;
    }

    public AbstractTask(String requestId, boolean dummy) {
        this.requestId = requestId;
        // When dummy is true, a warning naming the request id is logged through FileDownloadLog.
        if (dummy) {
            FileDownloadLog.w(this, "do not handle " + "ORDER" + " any more, %s",
                    requestId);
        }
    }

}
