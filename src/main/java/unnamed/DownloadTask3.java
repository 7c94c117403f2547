/*
 * Declares the contract of a download task: byte counts, status and error, path and id, the calls
 * pause, reset, free and release, and speed lookup inherited from IDownloadSpeed.Lookup. Nested
 * Starter starts a task and attaches a FileDownloadListener. Nested MessageHandler checks and
 * dispatches MessageSnapshot objects, and turns a Throwable into an error snapshot.
 */
package unnamed;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.IDownloadSpeed;
import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadTask3 extends IDownloadSpeed.Lookup {

    interface Starter {

        void start();

        boolean attach(final FileDownloadListener listener);

    }

    long getTotalBytes();

    void release();

    boolean pause();

    long getSoFarBytes();

    interface MessageHandler {
        boolean checkMessage(MessageSnapshot snapshot);

        boolean dispatchRetry(MessageSnapshot snapshot);

        boolean dispatchWarn(MessageSnapshot snapshot);

        boolean dispatchPending(MessageSnapshot snapshot);

        Notifier getNotifier();

        MessageSnapshot toErrorSnapshot(Throwable throwable);
    }

    void free();

    void reset();

    boolean isRunning();

    String getPath();

    boolean isPaused();

    boolean isDone();

    byte getStatus();

    Throwable getThrowable();

    int getId();
}
