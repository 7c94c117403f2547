package unnamed;

/** A {@link LoaderResult} that stands for the result it wraps ({@link RewardVideoAdapter#wrapLoaderResult}). */
public class LoaderResultWrapper implements LoaderResult {
    private final LoaderResult result;

    public LoaderResultWrapper(LoaderResult result) {
        this.result = result;
    }
}
