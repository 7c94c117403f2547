package unnamed;

/** Reports the framework's errors and logs to the log ({@link SdkCore#sendSdkLog}). */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void reportFourFields(String userId, String timestamp, String type, String data) {
        Logger2.error(type, userId + timestamp + data);
    }
}
