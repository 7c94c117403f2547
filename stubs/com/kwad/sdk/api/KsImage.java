// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves.
// Written from the app's callers only: the SDK is ready, every load answers "no ad". No network.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
