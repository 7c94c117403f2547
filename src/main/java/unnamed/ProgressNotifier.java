/*
 * Holds one notification's id, title, text and progress, and leaves drawing to subclasses through
 * showNotification. A counter, currentProgress, is compared with the value saved at the previous
 * refresh, lastProgress, so a subclass can tell whether the counter moved since it last drew. The
 * NotificationManager is fetched lazily from the FileDownloadHelper app context and is used to
 * cancel the notification by its id.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

public abstract class ProgressNotifier {
    private int notificationId;
    private String title;
    private String contentText;
    private int progress;
    private int maxProgress;
    private int currentProgress = 0;
    /**
     * Snapshot of currentProgress taken at each refresh; hasProgressChanged compares the counter
     * against it.
     */
    private int lastProgress = 0;
    private NotificationManager notificationManager;

    public ProgressNotifier(int notificationId, String title, String contentText) {
        this.notificationId = notificationId;
        this.title = title;
        this.contentText = contentText;
    }

    /**
     * Refreshes immediately as an update without touching the counter, so the changed flag depends
     * only on setProgressCounter or setCurrentProgress.
     */
    public void updateProgress(int progress, int maxProgress) {
        this.progress = progress;
        this.maxProgress = maxProgress;
        refreshNotification(true);
    }

    public void setProgressCounter(int progressCount) {
        this.currentProgress = progressCount;
    }

    public boolean hasProgressChanged() {
        return lastProgress != currentProgress;
    }

    public void refreshNotification(boolean isUpdate) {
        // Java evaluates arguments left to right, so the change check sees the old snapshot before
        // updateLastProgress overwrites it. Swapping the two arguments would always pass false.
        showNotification(hasProgressChanged(), updateLastProgress(), isUpdate);
    }

    public void cancelNotification() {
        getNotificationManager().cancel(notificationId);
    }

    public abstract void showNotification(boolean hasProgressChanged, int lastProgress, boolean isUpdate);

    public int updateLastProgress() {
        return lastProgress = currentProgress;
    }

    /**
     * Cached after the first lookup; later calls reuse the same manager.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) FileDownloadHelper.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
