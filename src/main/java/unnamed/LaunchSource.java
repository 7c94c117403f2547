package unnamed;

/** Where the current task-center visit started from ({@link SdkCore#openTaskCenter}). */
public final class LaunchSource {
    private static int source;

    private LaunchSource() {
    }

    public static void set(int value) {
        source = value;
    }
}
