package unnamed;

import com.yalantis.ucrop.UCropFragment;

/**
 * Receives crop results and loading state changes.
 */

public interface CropListener {

	void onCropResult(UCropFragment.u8f6cu7545u8f6cu7545u73a9u73a9u73a9u60f3u7545 result);

	void onLoadingChanged(boolean isLoading);
}
