package unnamed;

/** The ad service a framework module may provide ({@link SdkCore#getAdService}); kept in {@link ServiceManager}. */
public interface AdProvider {
}
