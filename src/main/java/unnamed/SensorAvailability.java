package unnamed;

/** Which motion sensors this device has. */
public interface SensorAvailability {
    boolean isAccelerometerAvailable();

    boolean isGyroscopeAvailable();
}
