package unnamed;

import android.content.Context;

/** Keeps what the full-screen video ads did in this run: the last shown ad's id and how many were shown and watched to the end. */
public final class AdEventBus {
    private static volatile AdEventBus instance;
    private String lastShownAdId;
    private int shownCount;
    private int completedCount;

    private AdEventBus() {
    }

    public static AdEventBus getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventBus.class) {
                if (instance == null) {
                    instance = new AdEventBus();
                }
            }
        }
        return instance;
    }

    public synchronized void sendAdShow(String adId) {
        lastShownAdId = adId;
        shownCount++;
    }

    public synchronized void notifyComplete() {
        completedCount++;
    }
}
