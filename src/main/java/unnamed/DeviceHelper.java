package unnamed;

/** The framework's device helper ({@link SdkCore#getDeviceHelper}). */
public final class DeviceHelper {
    private static final DeviceHelper INSTANCE = new DeviceHelper();

    private DeviceHelper() {
    }

    public static DeviceHelper getInstance() {
        return INSTANCE;
    }
}
