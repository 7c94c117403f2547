package unnamed;

/** What a native ad view shows in its banner container: binds the ad's media (picture or video) there. */
public abstract class BaseBannerItem {

    public abstract void bindMedia(NativeAdData<?> ad);
}
