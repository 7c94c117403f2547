/*
 * Reacts to a SubsamplingScaleImageView's load events. On success it hides the progress bar and
 * picks the minimum scale type; on failure it swaps in an error drawable and hides the bar. Tile,
 * preview, ready and release events are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImageLoadListener implements SubsamplingScaleImageView.OnImageEventListener {

    private final SubsamplingScaleImageView imageView;
    private final ProgressBar progressBar;
    /**
     * Drawable resource id shown through ImageSource.resource when loading fails.
     */
    private final int errorImageRes;
    private final boolean longImage;

    public ImageLoadListener(SubsamplingScaleImageView imageView, ProgressBar progressBar,
                             int errorImageRes, boolean longImage) {
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.errorImageRes = errorImageRes;
        this.longImage = longImage;
    }

    @Override
    public void onTileLoadError(Exception e) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onPreviewLoadError(Exception e) {

    }

    @Override
    public void onImageLoaded() {
        progressBar.setVisibility(View.INVISIBLE);
        // Long images use SCALE_TYPE_START so they fill the view from the top-left, instead of
        // shrinking to fit whole as CENTER_INSIDE does.
        if (longImage) {
            this.imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
        } else {
            this.imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        }
    }

    @Override
    public void onImageLoadError(Exception e) {
        this.imageView.setImage(ImageSource.resource(errorImageRes));
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPreviewReleased() {

    }
}
