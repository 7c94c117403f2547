/*
 * Describes a download task built in a fluent style: each setter on DownloadTask2 returns the
 * task, so settings can be chained before start(). Nested interfaces split the roles: TaskHandle
 * wraps a task with progress, retry, pause and finish state and exposes a state observer;
 * TaskListener gets begin, progress and end events; TaskCallback receives the task when it
 * changes; and Counter reports a running count. Listeners are FileDownloader's
 * FileDownloadListener.
 */
package unnamed;

import com.liulishuo.filedownloader.FileDownloadListener;

public interface DownloadTask2 {
    /**
     * Interface constants are implicitly public, static and final, so every implementation and
     * caller shares these values.
     */
    String SPEED_LIMIT_TAG = "SpeedLimit";
    int DEFAULT_LIMIT = 10;

    interface Counter {
        int getRunningCount();
    }

    interface TaskCallback {
        void onTaskChanged(DownloadTask2 task);
    }

    interface TaskHandle {
        void free();

        int getProgressValue();

        DownloadTask2 getTask();

        Object getTagObject();

        boolean isOver();

        boolean isRetryPending();

        boolean isStarted();

        void finishTask();

        /**
         * Takes the attempt number, so the handle decides retries per attempt rather than from a
         * single flag.
         */
        boolean canRetry(int attempt);

        /**
         * Lets a queue find the handle that belongs to a given FileDownloadListener.
         */
        boolean matchesListener(FileDownloadListener listener);

        void pauseTask();

        void resumeTask();

        void retryNotify();

        void setProgress(int progress);

        DownloadTask3.MessageHandler getStateObserver();
    }

    interface TaskListener {
        void onBegin();

        void onProgress();

        void onEnd();
    }

    String getUrl();

    int getId();

    boolean cancel();

    int getSmallFileTotalBytes();

    String getTargetFilePath();

    int getSpeed();

    int start();

    int getSmallFileSoFarBytes();

    String getFilename();

    boolean isCompleted();

    boolean pause();

    int getErrorCode();

    boolean isWifiRequired();

    int getConnectionCount();

    FileDownloadListener getListener();

    boolean isPending();

    String getPath();

    int getTotalBytes();

    DownloadTask2 setWifiOnly(boolean wifiOnly);

    DownloadTask2 setMaxRetries(int maxRetries);

    int getRetryCount();

    DownloadTask2 setListener(FileDownloadListener listener);

    /**
     * Tags can be stored per integer key here, separately from the single tag held by setTag and
     * getTag.
     */
    Object getTagAt(int key);

    boolean isForceReDownload();

    boolean isSameListener(TaskCallback callback);

    boolean isForeground();

    DownloadTask2 setDirectory(String directory);

    Counter getCounter();

    boolean isMd5Check();

    DownloadTask2 setIgnoreDuplicate();

    boolean isDone();

    /**
     * The boolean says whether the directory for the path should be created as well.
     */
    DownloadTask2 setPathAndCreateDir(String path, boolean createDir);

    DownloadTask2 setFilename(String filename);

    int getProgressRate();

    DownloadTask2 setCallbackProgressTimes(int times);

    byte getStatus();

    DownloadTask2 setSyncListener(TaskCallback callback);

    DownloadTask2 setTargetName(String name);

    boolean isRunning();

    int getLastError();

    Object getTag();

    long getStartTimeMillis();

    DownloadTask2 setPriority(int priority);

    boolean isSuccessful();

    Throwable getError();

    DownloadTask2 addHeader(String name, String value);

    DownloadTask2 setAutoResume(boolean autoResume);

    Throwable getThrowable();

    String getDirectory();

    long getDownloadedBytes();

    int getErrorType();

    DownloadTask2 setTagAt(int key, Object tag);

    DownloadTask2 setTag(Object tag);

    DownloadTask2 setForce(boolean force);

    boolean isSyncWithQueue();

    int getCallbackInterval();

    DownloadTask2 setSpeedLimit(int limit);

    boolean isCanceled();

    boolean isPathAsDirectory();

    DownloadTask2 setFinishListener(TaskCallback callback);
}
