// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk.api), which no registry serves.
// Written from the app's callers only: init succeeds, every load answers "no ad". No network.
package com.baidu.mobads.sdk.api;

public final class RequestParameters {
    private RequestParameters() {
    }

    public static class Builder {
        public Builder addCustExt(String key, String value) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
