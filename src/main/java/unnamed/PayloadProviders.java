package unnamed;

/** The sources of a request's payload. */
public final class PayloadProviders {
    private PayloadProviders() {
    }

    /** Gives the payload a request sends. */
    public interface PayloadSource {
        Object getPayload();
    }
}
