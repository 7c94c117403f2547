package unnamed;

/** The app's form of an identity string ({@link SdkCore#transformString}); it is used as it is. */
public final class StringTransformer {
    private StringTransformer() {
    }

    public static String transform(String input) {
        return input;
    }
}
