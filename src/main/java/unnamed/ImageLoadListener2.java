/*
 * Callbacks for one image load's start, completion with a Bitmap, failure with a FailReason or
 * cancellation, each receiving the image URI and target view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadListener2 {
  void onLoadingCancelled(String imageUri, View view);

  void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

  void onLoadingStarted(String imageUri, View view);

  void onLoadingFailed(String imageUri, View view, FailReason failReason);
}
