/*
 * Turns FileDownloader service connection-change events into onConnected or onDisconnected calls
 * and keeps the latest status for getConnectStatus. callback ignores every other event type and
 * always returns false.
 */
package unnamed;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;
import com.liulishuo.filedownloader.event.IDownloadEvent;
import com.liulishuo.filedownloader.event.IDownloadListener;

public abstract class DownloadConnectionListener extends IDownloadListener{

    /**
     * Null until the first connection-change event arrives.
     */
    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;

    @Override
    public boolean callback(IDownloadEvent abstractEvent) {
        if (abstractEvent instanceof DownloadServiceConnectChangedEvent) {
            connectStatus = ((DownloadServiceConnectChangedEvent) abstractEvent).getStatus();

            // Any status other than connected, not only an explicit disconnect, is reported
            // through onDisconnected.
            if (connectStatus == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                onConnected();
            } else {
                onDisconnected();
            }
        }

        return false;
    }

    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    public abstract void onDisconnected();

    public abstract void onConnected();
}
