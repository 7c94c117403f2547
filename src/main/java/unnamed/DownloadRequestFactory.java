package unnamed;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/** Prepares the file downloader the framework's downloads go through. */
public final class DownloadRequestFactory {
    private DownloadRequestFactory() {
    }

    public static void init(Application application) {
        FileDownloader.setup(application);
    }
}
