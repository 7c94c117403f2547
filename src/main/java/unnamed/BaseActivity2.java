/*
 * Forwards analytics events to an EventFlusher created once per instance, and sends request data
 * through cached JSON requests tagged with the subclass's base URL. flush and addEvent delegate to
 * that flusher, and each builder from createRequest enqueues its fallback JSON result into the
 * same flusher.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class BaseActivity2 extends BaseApiClient
        implements AnalyticsConfig, EventSink {

	private final EventFlusher delegate;

	public BaseActivity2(Context context) {
		super(context);
		delegate = new EventFlusher(this);
	}

	public static EventFlusher getDelegate(BaseActivity2 baseActivity2) {
		return baseActivity2.delegate;
	}

	@Override
	public void flush() {
		getDelegate(this).flush();
	}

	@Override
	public final void addEvent(String title, JSONObject data) {
		getDelegate(this).addEvent(title, data);
	}

	/**
	 * Creates a request builder whose JSON responses are handed to the delegate.
	 */
	public final CachedJsonRequest.CachedJsonRequestBuilder createRequest() {
		return new CachedJsonRequest.CachedJsonRequestBuilder(context)
				.setFallbackListener(result -> {
					JSONObject response = result;

					getDelegate(this).enqueueJson(response);
				});
	}

	@Override
	public void requestData(JSONObject params) {
		// Max retries is set to 1; the success and error callbacks only log, so only fallback
		// results reach the flusher.
		createRequest()
				.setTag(getBaseUrl())
				.setParams(params)
				.setMaxRetries(1)
				.setSuccessListener(response -> AdLogger.log(StringUtils2.decode(""), StringUtils2.decode("")))
				.setErrorListener((VolleyError error) -> AdLogger.log(StringUtils2.decode(""), StringUtils2.decode("") + error.getMessage()))
				.build()
				.sendPlain();
	}

	public abstract String getBaseUrl();

	@Override
	public final String getEndpoint() {
		return StringUtils2.decode("");
	}

}
