// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves; written from the app's callers.
// The app only builds it (nothing loads it), so it holds nothing.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

public class RewardVideoAD {
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn,
                         String token) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }
}
