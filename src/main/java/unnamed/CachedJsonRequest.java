package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CachedJsonRequest extends RequestManager {
    private JSONObject params;
    private final Response.Listener<JSONObject> successListener;
    private final Response.Listener<JSONObject> fallbackListener;

    public CachedJsonRequest(CachedJsonRequestBuilder builder) {
        super(CachedJsonRequestBuilder.getRequestQueue(builder));
        this.successListener = CachedJsonRequestBuilder.getSuccessListener(builder);
        this.fallbackListener = CachedJsonRequestBuilder.getFallbackListener(builder);
        // Hands the built params to the fallback listener before passing on the response
        this.listener = new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (getFallbackListener(CachedJsonRequest.this) != null) {
                    getFallbackListener(CachedJsonRequest.this).onSuccess(getParams(CachedJsonRequest.this));
                }
                if (getSuccessListener(CachedJsonRequest.this) != null) {
                    getSuccessListener(CachedJsonRequest.this).onSuccess(response);
                }
            }
        };
    }

    private void handleError(String method, VolleyError error) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(retryCount));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf((jsonObject != null ? jsonObject.toString() : "")));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf((error != null ? error.getMessage() : "")));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public static Response.Listener<JSONObject> getSuccessListener(CachedJsonRequest manager) {
        return manager.successListener;
    }

    public static JSONObject getParams(CachedJsonRequest manager) {
        return manager.params;
    }

    private void handleResponse(String method, JSONObject response) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(retryCount));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf((jsonObject != null ? jsonObject.toString() : "")));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf((response != null ? response.toString() : "")));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));

        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    public static Response.Listener<JSONObject> getFallbackListener(CachedJsonRequest manager) {
        return manager.fallbackListener;
    }

    @Override
    public Request<?> createRequest(String method, JSONObject jsonObject) {
        Request<JSONObject> request = new JsonPostRequest(retryCount, url, jsonObject, method, 
            response -> handleResponse(method, response), 
            error -> handleError(method, error), 
            this.method);
        
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        }

        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(retryCount));
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
        if (jsonArray != null) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(jsonArray.toString()));
        } else {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf((this.jsonObject != null ? this.jsonObject.toString() : "")));
        }
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));

        return request;
    }

    @Override
    public JSONObject buildParams() {
        this.params = super.buildParams();
        return params;
    }

    public static class CachedJsonRequestBuilder {
        private final RequestManager.Builder requestQueue;
        private Response.Listener<JSONObject> successListener;
        private Response.Listener<JSONObject> fallbackListener;

        public CachedJsonRequestBuilder(Context context) {
            this.requestQueue = RequestManager.newBuilder(context);
        }

        public static RequestManager.Builder getRequestQueue(CachedJsonRequestBuilder builder) {
            return builder.requestQueue;
        }

        public static Response.Listener<JSONObject> getFallbackListener(CachedJsonRequestBuilder builder) {
            return builder.fallbackListener;
        }

        public static Response.Listener<JSONObject> getSuccessListener(CachedJsonRequestBuilder builder) {
            return builder.successListener;
        }

        public CachedJsonRequestBuilder setErrorListener(Response.ErrorListener listener) {
            requestQueue.setErrorListener(listener);
            return this;
        }

        public CachedJsonRequestBuilder setTimeout(int method) {
            requestQueue.setMethod(method);
            return this;
        }

        public CachedJsonRequestBuilder setMaxRetries(int retryCount) {
            requestQueue.setRetryCount(retryCount);
            return this;
        }

        public CachedJsonRequestBuilder setFallbackListener(Response.Listener<JSONObject> listener) {
            fallbackListener = listener;
            return this;
        }

        public CachedJsonRequestBuilder setRetryPolicy(DefaultRetryPolicy policy) {
            requestQueue.setRetryPolicy(policy);
            return this;
        }

        public CachedJsonRequestBuilder setArrayParams(JSONArray jsonArray) {
            requestQueue.setJsonArray(jsonArray);
            return this;
        }

        public CachedJsonRequestBuilder setTag(String url) {
            requestQueue.setUrl(url);
            return this;
        }

        public CachedJsonRequestBuilder setParams(JSONObject json) {
            requestQueue.setJsonObject(json);
            return this;
        }

        public CachedJsonRequestBuilder setSuccessListener(Response.Listener<JSONObject> listener) {
            successListener = listener;
            return this;
        }

        public CachedJsonRequest build() {
            return new CachedJsonRequest(this);
        }
    }
}
