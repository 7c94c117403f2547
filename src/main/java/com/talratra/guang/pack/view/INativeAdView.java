package com.talratra.guang.pack.view;

/**
 * A view that shows a native ad; the app's holders ({@code unnamed.NativeAdViewHolder}) say which of
 * their views show which part of the ad.
 */
public interface INativeAdView {
}
