package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Where an ad is shown: the view group the ad's view goes into, and for native ads the provider
 * that builds the view for an ad's style.
 */
public class AdContainer {

    /** Builds the view holder for a native ad of the given style, or null for the default one. */
    public interface NativeViewProvider {
        Object create(int viewType, Context context, ViewGroup container, NativeAdData<?> ad);
    }

    private ViewGroup container;
    private NativeViewProvider provider;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setContainerView(ViewGroup container) {
        this.container = container;
    }

    public void attach(ViewGroup container) {
        this.container = container;
    }

    public void attachTo(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainerView() {
        return container;
    }

    public ViewGroup getView() {
        return container;
    }

    public ViewGroup getRootView() {
        return container;
    }

    public void setRootView(ViewGroup container) {
        this.container = container;
    }

    public void setProvider(NativeViewProvider provider) {
        this.provider = provider;
    }

    public NativeViewProvider getProvider() {
        return provider;
    }
}
