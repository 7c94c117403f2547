package unnamed;

/**
 * A source's load result as an SDK adapter hands it on ({@link RewardVideoAdapter#wrapLoaderResult}).
 */
public interface LoaderResult {
}
