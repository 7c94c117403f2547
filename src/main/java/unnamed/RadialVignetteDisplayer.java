/*
 * Shows bitmaps in an ImageView as a rounded drawable with a darkened elliptical vignette drawn
 * over the image; any other ImageAware is rejected.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RadialVignetteDisplayer extends RoundedBitmapDisplayer {
	/**
	 * The two ints go to the base constructor's corner radius and margin parameters.
	 */
	public RadialVignetteDisplayer(int vignetteColor, int vignetteWidth) {
		super(vignetteColor, vignetteWidth);
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}
		imageAware.setImageDrawable(new VignetteDrawable(bitmap, cornerRadius, margin));
	}

	static public class VignetteDrawable extends  RoundedBitmapDisplayer.RoundedDrawable {

		public VignetteDrawable(Bitmap bitmap, int vignetteColor, int vignetteWidth) {
			super(bitmap, vignetteColor, vignetteWidth);
		}

		@Override
		public void onBoundsChange(Rect bounds) {
			// Called first because it sets mRect, which the gradient below is built from.
			super.onBoundsChange(bounds);
			RadialGradient g = new RadialGradient(
					mRect.centerX(),
					1f * mRect.centerY() / 0.7f,
					1.3f * mRect.centerX(),
					new int[]{0, 0, 0x7f000000},
					new float[]{0f, 0.7f, 1f},
					Shader.TileMode.CLAMP
			);

			Matrix matrix = new Matrix();
			// For a 200x100 drawable the gradient is centered at (100, 71.4) with radius 130;
			// scaling y by 0.7 moves the center to y 50 and squashes the circle to 130 wide by 91
			// tall, clear to 70% of it, then fading to half-opaque black.
			matrix.setScale(1, 0.7f);
			g.setLocalMatrix(matrix);
			paint.setShader(new ComposeShader(bitmapShader, g, PorterDuff.Mode.SRC_OVER));
		}
	}
}
