package unnamed;

/** The framework's debug switch, copied from its start-up settings ({@link SdkCore}). */
public final class ConfigHolder {
    public static boolean debug;

    private ConfigHolder() {
    }
}
