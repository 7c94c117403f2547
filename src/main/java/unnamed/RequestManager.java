package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {
    public static final String TAG = StringDecoder.decode("");
    public JSONObject jsonObject;
    public JSONArray jsonArray;
    @NonNull
    public String url;
    public Response.Listener<JSONObject> listener;
    public Response.ErrorListener errorListener;
    public Context context;
    public DefaultRetryPolicy retryPolicy;
    public RequestQueue requestQueue;
    public int method;
    public int retryCount;

    public RequestManager(Builder builder) {
        jsonObject = Builder.jsonObjectOf(builder);
        jsonArray = Builder.jsonArrayOf(builder);
        url = Builder.urlOf(builder);
        listener = Builder.listenerOf(builder);
        errorListener = Builder.errorListenerOf(builder);
        context = Builder.contextOf(builder);
        retryPolicy = Builder.retryPolicyOf(builder);
        requestQueue = Builder.requestQueueOf(builder);
        retryCount = Builder.retryCountOf(builder);
        method = Builder.methodOf(builder);
    }

    public static Builder newBuilder(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            return Builder.create(context, Config.getRequestQueue(context));
        } finally {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1725343982242L) {
                System.out.println(duration + "");
            }
        }
    }

    private void handleResponse(String requestUrl, JSONObject response) {
        long startTime = System.currentTimeMillis();
        AdLogger.log(TAG, StringDecoder.decode(""));
        AdLogger.log(TAG, StringDecoder.decode(""));
        AdLogger.log(TAG, StringDecoder.decode("") + retryCount);
        AdLogger.log(TAG, StringDecoder.decode("") + url);
        AdLogger.log(TAG, StringDecoder.decode("") + (jsonObject != null ? jsonObject.toString() : ""));
        AdLogger.log(TAG, StringDecoder.decode("") + requestUrl);
        AdLogger.log(TAG, StringDecoder.decode("") + (response != null ? response.toString() : ""));
        AdLogger.log(TAG, StringDecoder.decode(""));
        if (listener != null) {
            listener.onResponse(response);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1725343982242L) {
            System.out.println(duration + "");
        }
    }

    private void handleError(String requestUrl, VolleyError error) {
        long startTime = System.currentTimeMillis();
        AdLogger.log(TAG, StringDecoder.decode(""));
        AdLogger.log(TAG, StringDecoder.decode(""));
        AdLogger.log(TAG, StringDecoder.decode("") + retryCount);
        AdLogger.log(TAG, StringDecoder.decode("") + url);
        AdLogger.log(TAG, StringDecoder.decode("") + (jsonObject != null ? jsonObject.toString() : ""));
        AdLogger.log(TAG, StringDecoder.decode("") + requestUrl);
        AdLogger.log(TAG, StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
        AdLogger.log(TAG, StringDecoder.decode(""));
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1725343982242L) {
            System.out.println(duration + "");
        }
    }

    public Request<?> createRequest(String requestUrl, JSONObject params) {
        long startTime = System.currentTimeMillis();
        Request<JSONObject> request = new ApiRequest3(
                retryCount,
                url,
                params,
                requestUrl,
                response -> handleResponse(requestUrl, response),
                error -> handleError(requestUrl, error),
                method
        );
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f)); // 设置默认的重试策略
        }
        AdLogger.log(TAG, StringDecoder.decode(""));
        AdLogger.log(TAG, StringDecoder.decode(""));
        AdLogger.log(TAG, StringDecoder.decode("") + retryCount);
        AdLogger.log(TAG, StringDecoder.decode("") + url);
        if (jsonArray != null) {
            AdLogger.log(TAG, StringDecoder.decode("") + jsonArray.toString());
        } else {
            AdLogger.log(TAG, StringDecoder.decode("") + (jsonObject != null ? jsonObject.toString() : ""));
        }
        AdLogger.log(TAG, StringDecoder.decode("") + requestUrl);
        AdLogger.log(TAG, StringDecoder.decode(""));
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1725343982242L) {
            System.out.println(duration + "");
        }
        return request;
    }

    public final void sendPlain() {
        long startTime = System.currentTimeMillis();
        try {
            String bodyString = encodeBody(false);
            Request<?> request = createRequest(bodyString, buildParams());
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1725343982242L) {
                System.out.println(duration + "");
            }
        }
    }


    public final void sendEncrypted() {
        long startTime = System.currentTimeMillis();
        try {
            String bodyString = encodeBody(true);
            Request<?> request = createRequest(bodyString, buildParams());
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1725343982242L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * 构建请求参数
     */
    public JSONObject buildParams() {
        long startTime = System.currentTimeMillis();
        JSONObject newJson = null;
        // 选择哪个请求体
        if (jsonArray != null && jsonArray.length() > 0) {
            // 使用 JSONArray 构建请求体
            newJson = DeviceReportBuilder.buildFromArray(jsonArray);
        } else {
            // 使用 JSONObject 构建请求体
            newJson = DeviceReportBuilder.buildFromObject(jsonObject);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1725343982242L) {
            System.out.println(duration + "");
        }
        return newJson;
    }

    /**
     * 对请求体进行编码
     *
     * @param encrypt 是否加密
     */
    public String encodeBody(boolean encrypt) throws JSONException {
        long startTime = System.currentTimeMillis();
        JSONObject baseObj = DeviceReportBuilder.buildBase(context);

        baseObj.put(StringDecoder.decode(""), System.currentTimeMillis());

        String bodyStr;
        if (encrypt) {
            bodyStr = Convert.encrypt(baseObj);
        } else {
            bodyStr = Convert.encode(baseObj);
        }
        baseObj.put(StringDecoder.decode(""), bodyStr);
        JsonCleaner.clean(baseObj);
        try {
            return baseObj.toString();
        } finally {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1725343982242L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * 构造者
     */
    public static class Builder {
        private JSONObject jsonObject;
        private JSONArray jsonArray;
        private String url;
        private Response.Listener<JSONObject> listener;
        private Response.ErrorListener errorListener;
        private Context context;
        private DefaultRetryPolicy retryPolicy;
        private RequestQueue requestQueue;
        private int retryCount = 1;
        private int method = Request.Method.GET;

        private Builder(Context context) {
            this.context = context;
        }

        public static JSONObject jsonObjectOf(Builder builder) {
            long startTime = System.currentTimeMillis();
            try {
                return builder.jsonObject;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public static Context contextOf(Builder builder) {
            long startTime = System.currentTimeMillis();
            try {
                return builder.context;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public static int retryCountOf(Builder builder) {
            long startTime = System.currentTimeMillis();
            try {
                return builder.retryCount;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public static String urlOf(Builder builder) {
            long startTime = System.currentTimeMillis();
            try {
                return builder.url;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public static Response.ErrorListener errorListenerOf(Builder builder) {
            long startTime = System.currentTimeMillis();
            try {
                return builder.errorListener;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public static JSONArray jsonArrayOf(Builder builder) {
            long startTime = System.currentTimeMillis();
            try {
                return builder.jsonArray;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public static int methodOf(Builder builder) {
            long startTime = System.currentTimeMillis();
            try {
                return builder.method;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public static RequestQueue requestQueueOf(Builder builder) {
            long startTime = System.currentTimeMillis();
            try {
                return builder.requestQueue;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public static DefaultRetryPolicy retryPolicyOf(Builder builder) {
            long startTime = System.currentTimeMillis();
            try {
                return builder.retryPolicy;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public static Builder create(Context context, RequestQueue requestQueue) {
            long startTime = System.currentTimeMillis();
            try {
                Builder builder = new Builder(context);
                builder.requestQueue = requestQueue;
                return builder;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public static Response.Listener<JSONObject> listenerOf(Builder builder) {
            long startTime = System.currentTimeMillis();
            try {
                return builder.listener;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public Builder setJsonObject(JSONObject jsonObject) {
            long startTime = System.currentTimeMillis();
            try {
            this.jsonObject = jsonObject;
            return this;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public Builder setJsonArray(JSONArray jsonArray) {
            long startTime = System.currentTimeMillis();
            try {
            this.jsonArray = jsonArray;
            return this;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public Builder setUrl(String url) {
            long startTime = System.currentTimeMillis();
            try {
            this.url = url;
            return this;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public Builder setListener(Response.Listener<JSONObject> listener) {
            long startTime = System.currentTimeMillis();
            try {
            this.listener = listener;
            return this;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            long startTime = System.currentTimeMillis();
            try {
            this.errorListener = errorListener;
            return this;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public Builder setRetryCount(int retryCount) {
            long startTime = System.currentTimeMillis();
            try {
            this.retryCount = retryCount;
            return this;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public Builder setMethod(int method) {
            long startTime = System.currentTimeMillis();
            try {
            this.method = method;
            return this;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            long startTime = System.currentTimeMillis();
            try {
            this.retryPolicy = retryPolicy;
            return this;
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }

        public RequestManager build() {
            long startTime = System.currentTimeMillis();
            try {
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                if (url == null) {
                    throw new IllegalArgumentException(StringDecoder.decode(""));
                }

                return new RequestManager(this);
            } finally {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1725343982242L) {
                    System.out.println(duration + "");
                }
            }
        }
    }

}
