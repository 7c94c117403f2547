/*
 * handleResponse records a start time, reads the clock again at once, and prints the difference
 * only above a fixed threshold.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WxResponseHandler{
	public static void handleResponse(AppConfig config, BaseResp baseResp) {
		final long startTime = System.currentTimeMillis();
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1725343982228L) {
			System.out.println(costTime + "ms)");
		}
	}
}
