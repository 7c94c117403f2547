package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where an ad is shown: the view group the ad's view goes into, and for native ads the provider
 * that builds the view for an ad's style. The position loader also reads the place's own settings from it
 * (its id, key, slot and position names, strategy, whether it waits for a bid, whether cached ads may serve
 * it) for its reports; the app's callers leave them unset.
 */
public class AdContainer {

    /** Builds the view holder for a native ad of the given style, or null for the default one. */
    public interface NativeViewProvider {
        Object create(int viewType, Context context, ViewGroup container, NativeAdData<?> ad);
    }

    private ViewGroup container;
    private NativeViewProvider provider;
    private String id;
    private String key;
    private String slotName;
    private String positionName;
    private JSONObject strategyId;
    private boolean pendingBid;
    private boolean enabled;

    public void setContainerView(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainerView() {
        return container;
    }

    public void setProvider(NativeViewProvider provider) {
        this.provider = provider;
    }

    public NativeViewProvider getProvider() {
        return provider;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getPositionName() {
        return positionName;
    }

    /** The strategy settings reported with the position's events. */
    public JSONObject getStrategyId() {
        return strategyId;
    }

    /** Whether the position waits for a bid instead of taking a bid-cached ad. */
    public boolean isPendingBid() {
        return pendingBid;
    }

    /** Whether cached ads may serve this place. */
    public boolean isEnabled() {
        return enabled;
    }

    /** A copy for a new loader of the same position. */
    public AdContainer copy() {
        AdContainer copy = new AdContainer();
        copy.container = container;
        copy.provider = provider;
        copy.id = id;
        copy.key = key;
        copy.slotName = slotName;
        copy.positionName = positionName;
        copy.strategyId = strategyId;
        copy.pendingBid = pendingBid;
        copy.enabled = enabled;
        return copy;
    }

    /** The place's settings as reported with a failed load. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("key", key);
            json.put("slotName", slotName);
            json.put("positionName", positionName);
            json.put("strategyId", strategyId);
            json.put("pendingBid", pendingBid);
            json.put("enabled", enabled);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
