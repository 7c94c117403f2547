package unnamed;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/** Watches the device's videos for changes once the framework is up ({@link SdkCore#initAll}) and logs them. */
public class VideoChangeObserver extends ContentObserver {

    public VideoChangeObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    public void registerObserver(Application application) {
        application.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Logger2.log(null, String.valueOf(uri));
    }
}
