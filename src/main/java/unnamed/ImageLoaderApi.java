/*
 * Image loading: show a path directly in an ImageView, or load a Uri as a sized Bitmap delivered
 * through Callback2.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoaderApi {

    void displayImage(Context context, String path, ImageView iv);

    void loadBitmap(Context context, Uri path, int width, int height, Callback2<Bitmap> callback);

    interface Callback2<T> {
        void onResult(T t);
    }
}
