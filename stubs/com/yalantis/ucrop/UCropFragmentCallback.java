/*
 * Stand-in for ucrop's fragment callback (com.yalantis:ucrop 2.2.0, the only ucrop served here, has no
 * fragment). Shaped from the app's unnamed/CropListener, which mirrors it: a loading flag and the crop
 * result. The host activity (or parent fragment) implements it, or passes it to UCropFragment.setCallback.
 */
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
