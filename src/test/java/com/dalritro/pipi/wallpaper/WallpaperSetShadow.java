package com.dalritro.pipi.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The test host's wallpaper manager: keeps the image set for the home and the lock screen and the live
 * wallpaper the system made current, as Android does. Robolectric 4.18.1's own shadow of WallpaperManager
 * names android.app.wallpaper.WallpaperDescription (API 36) in its method signatures, so looking up any of
 * its methods (ShadowWrangler's Class.getDeclaredMethod) throws NoClassDefFoundError on SDK 35.
 */
@Implements(WallpaperManager.class)
public class WallpaperSetShadow {

    private static final Map<Integer, Bitmap> images = new HashMap<>();
    private static WallpaperInfo liveWallpaper;
    private static int lastId;

    @Implementation
    protected int setStream(InputStream stream, Rect visibleCropHint, boolean allowBackup, int which) {
        return setBitmap(BitmapFactory.decodeStream(stream), visibleCropHint, allowBackup, which);
    }

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) images.put(WallpaperManager.FLAG_SYSTEM, bitmap);
        if ((which & WallpaperManager.FLAG_LOCK) != 0) images.put(WallpaperManager.FLAG_LOCK, bitmap);
        return ++lastId;
    }

    /** What the system's live-wallpaper chooser does once the user confirms: the service becomes the live wallpaper. */
    @Implementation
    protected boolean setWallpaperComponent(ComponentName service) throws IOException, XmlPullParserException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(service);
        liveWallpaper = new WallpaperInfo(app, app.getPackageManager().resolveService(intent, PackageManager.GET_META_DATA));
        return true;
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return liveWallpaper;
    }

    /** The image set for [which] (FLAG_SYSTEM or FLAG_LOCK), null if none was. */
    public static Bitmap imageOf(int which) {
        return images.get(which);
    }

    @Resetter
    public static void reset() {
        images.clear();
        liveWallpaper = null;
    }
}
