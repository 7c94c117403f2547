/*
 * Builds Volley requests that send a JSON object, optionally encoded with Convert, and turn the
 * server's JSON reply into a callback. createBuilder makes a Builder tied to the shared queue from
 * Config, and createRequest checks the builder's state before making an ApiRequest2. buildRequest
 * then wraps handleSuccess and handleError into a TextRequest. That request decodes the raw bytes,
 * checks a status code in the reply against requestFlag and passes on either a string field or a
 * YGServerError. Its listener parses that string into a JSONObject for handleSuccess, which
 * forwards it to the caller's jsonCallback.
 */
package unnamed;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest2 extends BaseRequestBuilder<ApiRequest2, JSONObject> {

    /**
     * The superclass copies the builder's state first; requestFlag is then fixed at 0 and later
     * becomes the TextRequest success code, so a reply whose status code is 0 counts as success.
     */
    public ApiRequest2(BaseRequestBuilder.Builder<ApiRequest2, JSONObject> builder) {
        super(builder);
        this.requestFlag = TextRequest.METHOD_GET;
    }

    /**
     * The caller is expected to set at least the url on the returned builder before calling build,
     * since createRequest refuses a null url.
     */
    public static BaseRequestBuilder.Builder<ApiRequest2, JSONObject> createBuilder(Context context) {
        long l = System.currentTimeMillis();
        Builder builder = new Builder(context, Config.getRequestQueue(context));
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1725343982246L) {
            System.out.println((l1 - l) + "");
        }
        return builder;
    }

    @Override
    public Request<?> buildRequest(final String logFlagTag, JSONObject body) {
        long l = System.currentTimeMillis();
        Response.Listener<JSONObject> jsonCallback = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleSuccess(logFlagTag, response);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(logFlagTag, error);
            }
        };
        // The body must not be null, because the TextRequest constructor calls body.toString() on
        // it before anything else.
        Request<String> request = new TextRequest(this.method, this.url, body, logFlagTag, this.shouldEncode, jsonCallback, errorListener, this.requestFlag);
        // A policy set on the builder wins; otherwise the default below applies.
        if (this.retryPolicy != null) {
            request.setRetryPolicy(this.retryPolicy);
        } else {
            // A timeout of 10000 ms with 1 retry and a backoff multiplier of 1f means the retry
            // also waits 10000 ms, so one call can take about 20 seconds before failing.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        }

        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + this.method);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + this.url);
            // When payload is set it is logged in place of body, so the log shows what the caller
            // supplied rather than the builder's params.
            if (this.payload != null) {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + this.payload.toString());
            } else {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + (this.body != null ? this.body.toString() : ""));
            }
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + logFlagTag);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1725343982246L) {
            System.out.println((l1 - l) + "");
        }
        return request;

    }

    /**
     * 请求成功：调试模式下打印请求信息，再回调给监听器
     */
    private void handleSuccess(String logFlagTag, JSONObject response) {
        long l = System.currentTimeMillis();
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + this.method);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + this.url);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + (this.body != null ? this.body.toString() : ""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + logFlagTag);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // With no jsonCallback set, the parsed response is dropped after logging.
        if (this.jsonCallback != null) {
            this.jsonCallback.onResponse(response);
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1725343982246L) {
            System.out.println((l1 - l) + "");
        }
    }


    /**
     * A null error is logged as an empty message and is still forwarded, so the errorListener must
     * accept null.
     */
    private void handleError(String logFlagTag, VolleyError error) {
        long l = System.currentTimeMillis();
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + this.method);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + this.url);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + (this.body != null ? this.body.toString() : ""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + logFlagTag);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (this.errorListener != null) {
            this.errorListener.onErrorResponse(error);
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1725343982246L) {
            System.out.println((l1 - l) + "");
        }
    }

    /**
     * build returns the raw base type, so callers that need the concrete ApiRequest2 can call
     * createRequest directly.
     */
    public static class Builder extends BaseRequestBuilder.Builder {

        public Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public BaseRequestBuilder build() {
            long l = System.currentTimeMillis();
            BaseRequestBuilder baseRequestBuilder = createRequest();
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1725343982245L) {
                System.out.println((l1 - l) + "");
            }
            return baseRequestBuilder;
        }

        public ApiRequest2 createRequest() {
            long l = System.currentTimeMillis();
            // An empty JSON object stands in for missing params, so the request body is never null
            // when it is later converted to text.
            if (this.params == null) {
                this.params = new org.json.JSONObject();
            }
            // A missing url fails here, before any request object exists.
            if (this.url == null) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecoder.decode(""));
                long l1 = System.currentTimeMillis();
                if (l1 - l > 1725343982245L) {
                    System.out.println((l1 - l) + "");
                }
                throw illegalArgumentException;
            } else {
                ApiRequest2 apiRequest2 = new ApiRequest2(this);
                long l1 = System.currentTimeMillis();
                if (l1 - l > 1725343982245L) {
                    System.out.println((l1 - l) + "");
                }

                return apiRequest2;
            }
        }
    }


    /**
     * Sends the JSON body as text and unwraps a status envelope from the reply. Raw bytes pass
     * through parseNetworkResponse, then deliverResponse and handleBody, and finally the listener
     * given to the superclass.
     */
    public static class TextRequest extends BodyRequest {
        /**
         * Holds the default of 0 only until the constructor stores the value passed in.
         */
        private int successCode = METHOD_GET;
        private boolean encodeBody;//是否对请求数据(body)进行编码

        public static final int METHOD_GET = 0;
        /**
         * Starts as logFlagTag and becomes the value of the single header returned by getHeaders.
         */
        private String bodyText;

        public TextRequest(int method, String url, JSONObject body, final String logFlagTag, boolean shouldEncode, final Response.Listener<JSONObject> jsonCallback, final Response.ErrorListener errorListener, int successCode) {
            // The listener gets the string chosen in handleBody and parses it as JSON; if parsing
            // fails, the same reply goes to errorListener instead, so the caller sees exactly one
            // of the two.
            super(method, url, Convert.encode(body.toString()), response -> {
                long l = System.currentTimeMillis();
                if (jsonCallback != null) {
                    try {
                        jsonCallback.onResponse(new JSONObject(response));
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
                long l1 = System.currentTimeMillis();
                if (l1 - l > 1725343982245L) {
                    System.out.println((l1 - l) + "");
                }
            }, errorListener);
            this.encodeBody = shouldEncode;
            if (AdLogger.isEnabled()) {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + Convert.encode(body.toString()));
            }
            this.successCode = successCode;
            this.bodyText = logFlagTag;
            // If the tag parses as JSON and holds one particular key, that key is removed and the
            // rest is sent as the header value; a tag that is not JSON is sent unchanged.
            try {
                JSONObject jsonObject = new JSONObject(logFlagTag);
                if (jsonObject.has(StringDecoder.decode(""))) {
                    jsonObject.remove(StringDecoder.decode(""));
                    this.bodyText = jsonObject.toString();
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public void deliverResponse(Object response) {
            long l = System.currentTimeMillis();
            // The cast holds because parseNetworkResponse only produces String results.
            handleBody((String) response);
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1725343982245L) {
                System.out.println((l1 - l) + "");
            }
        }

        public void handleBody(String response) {
            long l = System.currentTimeMillis();
            AdLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + response);

            // A null arrives when encodeBody is set, the reply has no bytes and decoding returns
            // null; a fixed decoded string is delivered instead.
            if (response == null) {
                super.deliverResponse(StringDecoder.decode(""));
                long l1 = System.currentTimeMillis();
                if (l1 - l > 1725343982245L) {
                    System.out.println((l1 - l) + "");
                }
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt returns 0 when the field is missing, and 0 is the success code
                // ApiRequest2 sets, so a reply without a status field is handled as a success.
                int code = jsonObject.optInt(StringDecoder.decode(""));
                if (code == successCode) {
                    String bodyText = jsonObject.optString(StringDecoder.decode(""));
                    // A missing, empty or one specific placeholder value is replaced with a fixed
                    // decoded string, so the listener never receives an empty string.
                    if (bodyText == null || StringDecoder.decode("").equals(bodyText) || "".equals(bodyText)) {
                        super.deliverResponse(StringDecoder.decode(""));
                    } else {
                        super.deliverResponse(bodyText);
                    }

                } else {
                    // Any other status code becomes a YGServerError carrying that code and the
                    // reply's message field, delivered through the error path.
                    String message = jsonObject.optString(StringDecoder.decode(""));
                    YGServerError ygServerError = new YGServerError();
                    ygServerError.setErrorCode(code);
                    ygServerError.setMessage(message);
                    deliverError(ygServerError);
                }

            } catch (Exception e) {
                // Malformed JSON or any other failure becomes a ParseError that keeps the original
                // stack trace.
                if (AdLogger.isEnabled()) {
                    e.printStackTrace();
                }
                ParseError serverError = new ParseError(e);
                serverError.setStackTrace(e.getStackTrace());
                deliverError(serverError);
            }
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1725343982245L) {
                System.out.println((l1 - l) + "");
            }
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            long l = System.currentTimeMillis();
            Response<String> success;
            try {
                String parsed;
                // When encoding is on, decoding is tried first; if the reply has bytes but cannot
                // be decoded, it is read as plain text, so both encoded and plain replies are
                // accepted.
                if (this.encodeBody) {
                    parsed = Convert.decode(new String(response.data));
                    //兼容处理，有些接口数据是明文，有些接口是编码后数据
                    if (response.data.length > 0 && parsed == null) {
                        parsed = new String(response.data);
                    }
                } else {
                    parsed = new String(response.data);
                }
                // Cache metadata comes from the response headers, so Volley's caching follows the
                // server's headers.
                success = Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response));
                long l1 = System.currentTimeMillis();
                if (l1 - l > 1725343982245L) {
                    System.out.println((l1 - l) + "");
                }
                return success;
            } catch (Exception e) {
                success = Response.error(new ParseError(e));
                long l1 = System.currentTimeMillis();
                if (l1 - l > 1725343982245L) {
                    System.out.println((l1 - l) + "");
                }
                return success;
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long l = System.currentTimeMillis();
            if (!TextUtils.isEmpty(this.bodyText)) {
                HashMap<String, String> headerMaps = new HashMap<>();
                headerMaps.put(StringDecoder.decode(""), this.bodyText);
                long l1 = System.currentTimeMillis();
                if (l1 - l > 1725343982245L) {
                    System.out.println((l1 - l) + "");
                }
                return headerMaps;
            } else {
                Map<String, String> map = super.getHeaders();
                long l1 = System.currentTimeMillis();
                if (l1 - l > 1725343982245L) {
                    System.out.println((l1 - l) + "");
                }
                return map;
            }
        }

        @Override
        public String getBodyContentType() {
            long l = System.currentTimeMillis();
            // The content type is a fixed decoded string, whether or not the body is encoded.
            String contentType = StringDecoder.decode("");
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1725343982245L) {
                System.out.println((l1 - l) + "");
            }
            return contentType;
        }
    }
}
