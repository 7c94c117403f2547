package unnamed;

/** Told when the ad framework's launch flow is done ({@link AdConfig2#getLaunchCallback}). */
public interface Finishable {
    void onDone();
}
