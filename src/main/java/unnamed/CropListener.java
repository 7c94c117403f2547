package unnamed;

import com.yalantis.ucrop.UCropFragment;

/**
 * Receives crop results and loading state changes.
 */

public interface CropListener {

	void onCropResult(UCropFragment.UCropResult result);

	void onLoadingChanged(boolean isLoading);
}
