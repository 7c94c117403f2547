// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves; written from the app's callers.
// The app only passes an implementation (the still-missing DownloadListenerAdapter) to setDownloadListener;
// no ad ever loads here, so no callback is declared.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
