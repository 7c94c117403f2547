package unnamed;

/**
 * This class contains static helper methods
 */
public final class ViewModelAccessor {

    public static AsMapView getProvider(SetMultimapApi api) {
        return api.getProviderView();
    }
}
