// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk.api), which no registry serves.
// Written from the app's callers only: init succeeds, every load answers "no ad". No network.
package com.baidu.mobads.sdk.api;

/** The callers only cast a NativeResponse to this type to preload a video. */
public interface XAdNativeResponse extends NativeResponse {
    void preloadVideoMaterial();
}
