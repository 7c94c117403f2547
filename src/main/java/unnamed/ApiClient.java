/*
 * Sends a request through one lazily built OkHttp client and hands the outcome back to
 * Volley-style listeners. postRequest puts device-info JSON, stamped with the current time and a
 * value from Convert.sign, into a request header. It nests any payload under a single key, encodes
 * it with Convert.encode and posts it; with no payload OkHttp's default GET is used. The callback
 * decodes the reply, treats code 0 as success and sends every other outcome to the error listener:
 * transport failures, a missing body, parse errors and non-zero codes. Each listener runs inside
 * TaskExecutor.execute, after debug logging through logResponse or reportFailure.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {


    /**
     * 请求时，做的一些上报
     *
     * @param call 请求
     * @param e    异常
     */
    public static void reportFailure(Call call, String url, JSONObject data, Exception e) {
        long startTime = System.currentTimeMillis();

        // Whether anything is written depends on AdLogger.isDebug inside logFailureDetails; the
        // url argument is logged exactly as the caller passes it.
        logFailureDetails(call, url, data, e);

        // Elapsed-time check; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343982249L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns as soon as the call is enqueued, and results arrive later from OkHttp's callback
     * thread. Either listener may be null, and then that outcome is dropped without any report or
     * log.
     */
    public static void postRequest(Context context, String url, JSONObject tingsServerData,
                                   final com.android.volley.Response.Listener<JSONObject> listener, final com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();

        // The device JSON doubles as the header value; it gets a timestamp first and then a
        // signature computed over the JSON that already contains that timestamp, so the two puts
        // must stay in this order.
        JSONObject uid = DeviceReportBuilder.buildDeviceInfoJson(context);
        // A JSONException here is swallowed, so the header can go out without the timestamp or the
        // signature.
        try {
            uid.put(StringDecoder.decode(""), System.currentTimeMillis());
            String qicrr = Convert.sign(uid);
            uid.put(StringDecoder.decode(""), qicrr);
        } catch (JSONException e) {
        }
        // Serialized once so the header and every later log call share the same text.
        String uid2 = uid.toString();

        Headers.Builder headerBuilder = new Headers.Builder();
        // addUnsafeNonAscii accepts non-ASCII characters in the JSON value, which the regular add
        // would reject with an exception.
        headerBuilder.addUnsafeNonAscii(StringDecoder.decode(""), uid2);

        Request.Builder request = new Request.Builder()
                .url(url)
                .headers(headerBuilder.build());

        // A null payload leaves the builder without a body, so OkHttp sends its default GET;
        // otherwise the payload is nested under one key and the encoded text becomes the POST
        // body.
        if (tingsServerData != null) {
            JSONObject imeiData = new JSONObject();
            try {
                // A failed put is only printed, and the body then carries the encoded empty
                // object.
                imeiData.put(StringDecoder.decode(""), tingsServerData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("")), Convert.encode(imeiData.toString()));
            request.post(body);
        }
        Request enRe = request.build();
        // All requests share the single client from getHttpClient, including its 30 second connect
        // timeout and connection retry setting.
        getHttpClient().newCall(enRe)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                        // Transport-level failures such as timeouts, refused connections or
                        // cancellation land here; only the IOException message is carried into the
                        // VolleyError.
                        long failureStart = System.currentTimeMillis();

                        //请求异常，将异常信息上报
                        if (errorListener != null) {
                            // Logging and the listener run in one task, so the log entry always
                            // comes before the listener call.
                            TaskExecutor.execute(() -> {
                                long taskStart = System.currentTimeMillis();
                                // uid2, the header JSON text, fills the url parameter, so the log
                                // shows it next to the real URL read from the call.
                                reportFailure(call, uid2, tingsServerData, e);
                                errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                                long taskElapsed = System.currentTimeMillis() - taskStart;
                                if (taskElapsed > 1725343982248L) {
                                    System.out.println(taskElapsed + "");
                                }
                            });
                        }
                        long failureElapsed = System.currentTimeMillis() - failureStart;
                        if (failureElapsed > 1725343982248L) {
                            System.out.println(failureElapsed + "");
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull final Response response) {
                        long responseStart = System.currentTimeMillis();
                        try {
                            // The HTTP status code is not checked; only the code field inside the
                            // decoded JSON decides success. The body is read once with string()
                            // and passed through Convert.decode before parsing, so undecodable or
                            // non-JSON text throws into the catch below.
                            ResponseBody body = response.body();
                            if (body != null) {
                                JSONObject object = new JSONObject(Convert.decode(body.string()));
                                // optInt returns 0 when the field is missing or not numeric, so a
                                // reply without a code field is treated as success.
                                int code = object.optInt(StringDecoder.decode(""));
                                if (code == 0) {
                                    if (listener != null) {
                                        TaskExecutor.execute(() -> {
                                            long taskStart = System.currentTimeMillis();
                                            logResponse(call, uid2, tingsServerData, object);
                                            // The listener gets only the nested object under one
                                            // key; if that key is absent, optJSONObject yields
                                            // null and null is passed on.
                                            listener.onResponse(object.optJSONObject(StringDecoder.decode("")));
                                            long taskElapsed = System.currentTimeMillis() - taskStart;
                                            if (taskElapsed > 1725343982248L) {
                                                System.out.println(taskElapsed + "");
                                            }
                                        });
                                    }
                                } else {
                                    // Any non-zero code becomes a YGServerError carrying the
                                    // server's code and message, so a reply with code 1001 reaches
                                    // errorListener with errorCode 1001.
                                    String msg = object.optString(StringDecoder.decode(""));
                                    final YGServerError error = new YGServerError();
                                    error.setErrorCode(code);
                                    error.setMessage(msg);

                                    if (errorListener != null) {
                                        TaskExecutor.execute(() -> {
                                            long taskStart = System.currentTimeMillis();
                                            logResponse(call, uid2, tingsServerData, object);
                                            errorListener.onErrorResponse(error);
                                            long taskElapsed = System.currentTimeMillis() - taskStart;
                                            if (taskElapsed > 1725343982248L) {
                                                System.out.println(taskElapsed + "");
                                            }
                                        });
                                    }
                                }
                            } else {
                                // A missing body is reported as a ParseError wrapping a
                                // NullPointerException, and its stack trace is copied from that
                                // exception so both point at this spot.
                                NullPointerException exception = new NullPointerException(StringDecoder.decode(""));
                                final VolleyError volleyError = new ParseError(exception);
                                volleyError.setStackTrace(exception.getStackTrace());
                                if (errorListener != null) {
                                    TaskExecutor.execute(() -> {
                                        long taskStart = System.currentTimeMillis();
                                        reportFailure(call, uid2, tingsServerData, exception);
                                        errorListener.onErrorResponse(volleyError);
                                        long taskElapsed = System.currentTimeMillis() - taskStart;
                                        if (taskElapsed > 1725343982248L) {
                                            System.out.println(taskElapsed + "");
                                        }
                                    });
                                }
                            }
                        } catch (final Exception e) {
                            // Exceptions from reading, decoding or parsing, or from building the
                            // outcomes above, become a ParseError. Exceptions thrown later inside
                            // the TaskExecutor tasks are not caught here. The stack trace is
                            // printed only in debug mode.
                            if (AdLogger.isDebug()) {
                                e.printStackTrace();
                            }
                            final VolleyError volleyError = new ParseError(e);
                            volleyError.setStackTrace(e.getStackTrace());
                            if (errorListener != null) {
                                TaskExecutor.execute(() -> {
                                    long taskStart = System.currentTimeMillis();
                                    reportFailure(call, uid2, tingsServerData, e);
                                    errorListener.onErrorResponse(volleyError);
                                    long taskElapsed = System.currentTimeMillis() - taskStart;
                                    if (taskElapsed > 1725343982248L) {
                                        System.out.println(taskElapsed + "");
                                    }
                                });
                            }
                        }
                        long responseElapsed = System.currentTimeMillis() - responseStart;
                        if (responseElapsed > 1725343982248L) {
                            System.out.println(responseElapsed + "");
                        }
                    }
                });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343982249L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes a block of debug lines: the method and URL from the call, the payload (an empty
     * string when none was sent), the url argument and the exception message.
     */
    private static void logFailureDetails(@NonNull Call call, String url, JSONObject tingsServerData, Exception e) {
        long startTime = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            AdLogger.log(logTag,StringDecoder.decode(""));
            AdLogger.log(logTag, StringDecoder.decode(""));

            Request request = call.request();
            AdLogger.log(logTag, StringDecoder.decode("") + request.method());
            AdLogger.log(logTag, StringDecoder.decode("") + request.url());
            AdLogger.log(logTag, StringDecoder.decode("") + (tingsServerData == null ? "" : tingsServerData.toString()));
            AdLogger.log(logTag, StringDecoder.decode("") + url);
            AdLogger.log(logTag, StringDecoder.decode("") + e.getMessage());
            AdLogger.log(logTag,StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343982249L) {
            System.out.println(elapsed + "");
        }
    }

    private static OkHttpClient httpClient;

    /**
     * Tag shared by every AdLogger.log call in this class.
     */
    public static final String logTag = StringDecoder.decode("");

    /**
     * The first call builds the client with a 30 second connect timeout, an event listener factory
     * from EventListenerProvider and retry on connection failure. Later calls return that same
     * instance.
     */
    public static OkHttpClient getHttpClient() {
        long startTime = System.currentTimeMillis();
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .eventListenerFactory(EventListenerProvider.get())
                    .retryOnConnectionFailure(true);

            httpClient = builder.build();
        }

        OkHttpClient client = httpClient;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343982249L) {
            System.out.println(elapsed + "");
        }
        return client;
    }

    /**
     * Shared by the success and server-error paths of postRequest; output depends on
     * AdLogger.isDebug inside logResponseDetails.
     */
    public static void logResponse(Call call, String url, JSONObject tingsServerData, JSONObject response) {
        long startTime = System.currentTimeMillis();
        logResponseDetails(call, url, tingsServerData, response);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343982249L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same layout as logFailureDetails, except the last detail line is the whole decoded response
     * JSON rather than an exception message.
     */
    private static void logResponseDetails(@NonNull Call call, String url, JSONObject tingsServerData, JSONObject response) {
        long startTime = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            AdLogger.log(logTag,StringDecoder.decode(""));
            AdLogger.log(logTag, StringDecoder.decode(""));

            Request request = call.request();
            AdLogger.log(logTag, StringDecoder.decode("") + request.method());
            AdLogger.log(logTag, StringDecoder.decode("") + request.url());
            AdLogger.log(logTag, StringDecoder.decode("") + (tingsServerData == null ? "" : tingsServerData.toString()));
            AdLogger.log(logTag, StringDecoder.decode("") + url);
            AdLogger.log(logTag, StringDecoder.decode("") + response);
            AdLogger.log(logTag,StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343982249L) {
            System.out.println(elapsed + "");
        }
    }
}
