/*
 * Callback contract, annotated for worker-thread use, through which a download's lifecycle is
 * reported, from start through errors, progress, state changes and removal to completion; every
 * callback may throw IOException.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.offline.Download;

import java.io.IOException;

@WorkerThread
public interface DownloadCallback extends DownloadBase {

    void onStart() throws IOException;

    void onError(String error, int errorCode) throws IOException;

    void onProgress(int progress) throws IOException;

    void onStateChanged(Download download) throws IOException;

    void onRemoved(String key) throws IOException;

    void onComplete() throws IOException;
}
