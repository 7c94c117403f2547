package unnamed;

/** The answer of one request of the ad framework: the parsed data, or why it failed. */
public interface BidCallback<T> {
    void onSuccess(T data);

    void onFail(String message);
}
