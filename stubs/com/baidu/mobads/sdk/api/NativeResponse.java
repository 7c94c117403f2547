// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk.api), which no registry serves.
// Written from the app's callers only: init succeeds, every load answers "no ad". No network.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;

public interface NativeResponse {
    String getECPMLevel();

    int getStyleType();

    String getBaiduLogoUrl();

    String getVideoUrl();

    int getDuration();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBrandName();

    String getDesc();

    String getIconUrl();

    String getTitle();

    int getAdActionType();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void recordImpression(View view);

    void biddingSuccess(String price, LinkedHashMap<String, Object> info);

    void biddingFail(String reason, LinkedHashMap<String, Object> info);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
