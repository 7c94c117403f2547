package unnamed;

/** The tag {@link LogUtil} writes the framework's log lines under. */
public final class LogTags {
    public static final String TAG = StringDecoder.decode("");

    private LogTags() {
    }
}
