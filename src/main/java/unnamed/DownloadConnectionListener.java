package unnamed;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;

public abstract class DownloadConnectionListener extends DownloadListenerBase{

    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;

    @Override
    public boolean onEvent(AbstractTask abstractEvent) {
        if (abstractEvent instanceof DownloadServiceConnectChangedEvent) {
            connectStatus = ((DownloadServiceConnectChangedEvent) abstractEvent).getStatus();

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
