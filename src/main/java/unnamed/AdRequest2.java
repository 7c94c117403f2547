package unnamed;

/** A request for the ad of one position, by the position's id. */
public class AdRequest2 {
    private final String adPosId;

    public AdRequest2(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdId() {
        return adPosId;
    }
}
