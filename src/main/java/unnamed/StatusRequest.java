/*
 * Sends two bodiless requests to paths that are decoded at call time and signed with the inherited
 * sign(). getBaseUrl() supplies the base address. postActionOff sends with no retry, and
 * postAction retries once.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import org.json.JSONObject;

/**
 * 请求客户端，基于 {@link BaseApiClient} 构建并发送请求。
 */
public class StatusRequest extends BaseApiClient {

	private final String statusPath  = StringDecoder.decode("");

	public StatusRequest(Context context) {
		super(context);
	}

	/**
	 * Decodes the base address again on each call instead of storing it.
	 */
	@Override
	public String getBaseUrl() {
		long startTimestamp = System.currentTimeMillis();
		String path = StringDecoder.decode("");
		long elapsed = System.currentTimeMillis() - startTimestamp;
		// The message prints only when elapsed exceeds this constant.
		if(elapsed > 1725343979836L)System.out.println(elapsed+"");
		return path;
	}



	/**
	 * 发送请求，失败不重试。
	 */
	public void postActionOff(
			Response.Listener<JSONObject> callback,
			Response.ErrorListener errorListener) {
		long startTime = System.currentTimeMillis();
		// The path is decoded and signed on every call, and the result is passed to setUrl.
		String finalPath = sign(StringDecoder.decode(""));

		// No JSON body is set, and the retry count of 0 allows no retry.
		newRequest()
				.setUrl(finalPath)
				.setListener(callback)
				.setErrorListener(errorListener)
				// 不重试
				.setRetryCount(0)
				.build()
				.sendPlain();
		long elapsed = System.currentTimeMillis() - startTime;
		if(elapsed > 1725343979836L)System.out.println(elapsed+"");
	}

	/**
	 * 发送请求，失败重试一次。
	 */
	public void postAction(
			Response.Listener<JSONObject> callback,
			Response.ErrorListener errorListener) {
		long startTime = System.currentTimeMillis();
		// Differs from postActionOff only in the retry count.
		String finalPath = sign(StringDecoder.decode(""));

		newRequest()
				.setUrl(finalPath)
				.setListener(callback)
				.setErrorListener(errorListener)
				// 重试一次
				.setRetryCount(1)
				.build()
				.sendPlain();
		long elapsed = System.currentTimeMillis() - startTime;
		if(elapsed > 1725343979836L)System.out.println(elapsed+"");
	}



}
