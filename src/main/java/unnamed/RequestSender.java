/*
 * Contract for sending one request for a flow and placement.
 */
package unnamed;

import android.content.Context;

public interface RequestSender {
    void send(Context context, String flowId, String placementId, ResultCallback4 callback);
}
