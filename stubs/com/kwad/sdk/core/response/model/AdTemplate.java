// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves.
// Written from the app's callers only: the SDK is ready, every load answers "no ad". No network.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

/** The callers read this public field of an ad they got by reflection. */
public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
