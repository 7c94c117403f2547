package unnamed;

/**
 * The framework's start-up switches: skipping the user-agent read or the automatic sign-in
 * ({@link SdkCore#initCore}), and whether the permission check answers online or waits for the start
 * ({@link PermissionSettings}). None is set in this app.
 */
public final class DeviceFlags {
    public static final Options flags = new Options();

    private DeviceFlags() {
    }

    public static final class Options {
        private Options() {
        }

        public static boolean isUserAgentSkipped() {
            return false;
        }

        public static boolean isAutoLoginSkipped() {
            return false;
        }

        public boolean isOnline() {
            return false;
        }

        public boolean isAllowed() {
            return false;
        }
    }
}
