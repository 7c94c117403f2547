/*
 * Receives a loaded bitmap with its image-loader target and the source it was loaded from.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap, ImageAware task, LoadedFrom from);
}
