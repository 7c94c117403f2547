package unnamed;

public interface ExtendedAdListener extends AdListener {
    /** The SDK did not grant the reward the user watched for. */
    default void onRewardError(AdError2 error) {}
}
