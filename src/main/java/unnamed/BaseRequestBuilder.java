package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.talratra.guang.convert.Convert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The framework's built request ({@link ApiRequest2}: JSON, {@link ProtoRequest}: protobuf), as
 * {@link RequestManager} sends one: the device info goes in one header, the JSON body wrapped.
 *
 * @param <R> the request kind its {@link Builder} builds
 * @param <T> the answer handed to the success listener
 */
public abstract class BaseRequestBuilder<R extends BaseRequestBuilder<R, T>, T> {
    protected final Context context;
    protected final RequestQueue requestQueue;
    /** Volley's method. */
    protected int method;
    protected String url;
    /** The JSON body as the caller gave it. */
    protected JSONObject body;
    /** The body as it was sent (set by {@link #execute()}). */
    protected JSONObject payload;
    /** The answer is encoded (it is decoded, or read as is when it does not decode). */
    protected boolean shouldEncode = true;
    /** The answer code that means success. */
    protected int requestFlag;
    protected RetryPolicy retryPolicy;
    protected Response.Listener<T> jsonCallback;
    protected Response.ErrorListener errorListener;

    protected BaseRequestBuilder(Builder<R, T> builder) {
        context = builder.context;
        requestQueue = builder.requestQueue;
        method = builder.method;
        url = builder.url;
        body = builder.params;
        retryPolicy = builder.retryPolicy;
        jsonCallback = builder.jsonCallback;
        errorListener = builder.errorListener;
    }

    /** The Volley request: {@code header} goes in a header, {@code body} is the JSON body. */
    public abstract Request<?> buildRequest(String header, JSONObject body);

    public final void execute() {
        try {
            JSONObject header = DeviceReportBuilder.buildDeviceInfoJson(context);
            header.put(StringDecoder.decode(""), System.currentTimeMillis());
            header.put(StringDecoder.decode(""), Convert.encode(header));
            JsonCleaner.clean(header);
            payload = DeviceReportBuilder.wrapInObject(body);
            requestQueue.add(buildRequest(header.toString(), payload));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract static class Builder<R extends BaseRequestBuilder<R, T>, T> {
        protected final Context context;
        protected final RequestQueue requestQueue;
        protected int method = Request.Method.POST;
        protected String url;
        protected JSONObject params;
        protected RetryPolicy retryPolicy;
        protected Response.Listener<T> jsonCallback;
        protected Response.ErrorListener errorListener;

        protected Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public Builder<R, T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<R, T> setBody(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder<R, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        /** Null keeps the request's default policy. */
        public Builder<R, T> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /** The default timeout, retried {@code retryCount} times. */
        public Builder<R, T> setRetryCount(int retryCount) {
            this.retryPolicy = new DefaultRetryPolicy(10000, retryCount, 1f);
            return this;
        }

        public Builder<R, T> setSuccessListener(Response.Listener<T> jsonCallback) {
            this.jsonCallback = jsonCallback;
            return this;
        }

        public Builder<R, T> setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public abstract R build();
    }
}
