// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves; written from the app's callers.
// The app only passes it through; it implements no callback of it.
package com.qq.e.ads.rewardvideo;

public interface RewardVideoADListener {
}
