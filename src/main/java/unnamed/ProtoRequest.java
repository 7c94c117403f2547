/*
 * Builds Volley requests that send a protobuf message as the HTTP body and turn the reply bytes
 * back into a typed protobuf message. A caller starts at newBuilder, which takes the request queue
 * from Config and records a message whose type serves as the template for parsing the reply.
 * setBodyMessage and enableCache then fill the builder, and build checks the URL and copies the
 * builder's fields into a ProtoRequest. buildRequest wraps those fields in a ProtoBodyRequest
 * whose success and error callbacks route back through this class's logging and on to the caller's
 * listeners. ProtoBodyRequest either parses the whole body as the message or first unwraps a
 * server envelope that carries a code, a message and the payload.
 */
package unnamed;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the values fixed at build time, with T as the reply message type; fields used but not
 * declared here, such as method, url, retryPolicy, payload, jsonCallback and errorListener, come
 * from BaseRequestBuilder.
 */
public class ProtoRequest<T extends com.google.protobuf.Message> extends BaseRequestBuilder<ProtoRequest<T>, T> {

    /**
     * When true, the reply body is parsed directly as T with no envelope; the flag does not change
     * how cache headers are handled.
     */
    private final boolean cacheEnabled;
    /**
     * Template for the reply type: only its type is used, through newBuilderForType, when the
     * reply is parsed, and it is never sent.
     */
    private final T requestMessage;
    /**
     * Message serialized as the HTTP body; null means the request carries no body.
     */
    private final Message bodyMessage;

    /**
     * Copies the builder's private state through its static accessors, so fields reassigned on the
     * builder afterwards do not reach this request.
     */
    public ProtoRequest(ProtoRequestBuilder<T> builder) {
        super(builder);
        this.bodyMessage = ProtoRequestBuilder.bodyMessageOf(builder);
        this.requestMessage = (T) ProtoRequestBuilder.requestMessageOf(builder);
        this.cacheEnabled = ProtoRequestBuilder.isCacheEnabled(builder);
        // Inherited flag, set to zero for every proto request.
        this.requestFlag = 0;
    }

    /**
     * The builder is bound to the queue that Config gives for this context, and message becomes
     * the reply template, not the body; the body is set separately with setBodyMessage.
     */
    public static <T extends com.google.protobuf.Message> ProtoRequestBuilder<T> newBuilder(Context context, T message) {
        long start = System.currentTimeMillis();
        ProtoRequestBuilder<T> builder = new ProtoRequestBuilder<>(context, Config.getRequestQueue(context));
        ProtoRequestBuilder withRequestMessage = ProtoRequestBuilder.withRequestMessage(builder, message);
        long currentTimeMillis = System.currentTimeMillis() - start;
        // Prints the elapsed milliseconds only when they exceed this fixed threshold; the same
        // timing pattern wraps the methods below and never changes a return value.
        if (currentTimeMillis > 1725343982250L) {
            System.out.println(currentTimeMillis + "");
        }
        return withRequestMessage;
    }

    /**
     * handle response
     */
    private void deliverResponse(String reqId, com.google.protobuf.Message response) {
        // Runs for each successful parse, reached from the lambda built in buildRequest; with
        // logging on it writes the method, URL, body as JSON and reqId before handing the message
        // on.
        long start = System.currentTimeMillis();
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + (bodyMessage != null ? new JsonFormat().printToString(bodyMessage) : ""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + reqId);
            // Response JSON is printed only for a non-null message whose simple class name differs
            // from both decoded names; otherwise a fixed line is logged instead.
            if (response != null && !response.getClass().getSimpleName().equals(StringDecoder.decode("")) && !response.getClass().getSimpleName().equals(StringDecoder.decode(""))) {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + new JsonFormat().printToString(response));
            } else {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // The base class keeps the callback untyped, so it is cast to a raw listener; with no
        // callback the parsed message is dropped after logging.
        if (jsonCallback != null) {
            ((Response.Listener) jsonCallback).onResponse(response);
        }
        long currentTimeMillis = System.currentTimeMillis() - start;
        if (currentTimeMillis > 1725343982250L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    /**
     * Error counterpart of deliverResponse, reached from the error lambda in buildRequest for
     * network, parse and server errors alike.
     */
    private void deliverError(String reqId, VolleyError error) {
        long start = System.currentTimeMillis();
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + (bodyMessage != null ? new JsonFormat().printToString(bodyMessage) : ""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + reqId);
            // A null error is logged as an empty string rather than throwing.
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // With no listener the error is only logged and is not rethrown.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long currentTimeMillis = System.currentTimeMillis() - start;
        if (currentTimeMillis > 1725343982250L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    /**
     * Creates a fresh Volley request on each call; reqId is captured by both callbacks so the logs
     * on each path can be matched to it, and it is also passed on to become a header value. The
     * json argument is not read here.
     */
    @Override
    public Request<?> buildRequest(String reqId, JSONObject json) {
        long start = System.currentTimeMillis();
        Response.Listener<Message> successListener = (Message response) -> {
            deliverResponse(reqId, response);
        };
        Response.ErrorListener errorListener = (VolleyError error) -> {
            deliverError(reqId, error);
        };
        // bodyMessage becomes the outgoing body and requestMessage the reply template; the
        // argument order must match the ProtoBodyRequest constructor, which takes requestProto
        // before prototype.
        Request request = new ProtoBodyRequest<>(
                method, url, reqId, bodyMessage, requestMessage, cacheEnabled, successListener, errorListener);
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            //add default policy, time out 10s, retry count: 1.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(10000, 1, 1.0f);
            request.setRetryPolicy(policy);
        }
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // A JSON payload from the base builder is logged in preference to the protobuf body,
            // although only bodyMessage is actually sent.
            if (payload != null) {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + payload.toString());
            } else {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + (bodyMessage != null ? new JsonFormat().printToString(bodyMessage) : ""));
            }
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + reqId);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long currentTimeMillis = System.currentTimeMillis() - start;
        if (currentTimeMillis > 1725343982250L) {
            System.out.println(currentTimeMillis + "");
        }
        return request;
    }

    /**
     * Volley request that sends a serialized protobuf and keeps the reply as raw bytes until
     * delivery, where the bytes are turned into T.
     */
    public static class ProtoBodyRequest<T extends com.google.protobuf.Message> extends Request<byte[]> {
        public static final int FLAG = 0;
        /**
         * Holds the reqId passed from buildRequest and is sent as a header value, not as the
         * Content-Type.
         */
        private final String contentType;

        private final MessageLite requestProto;
        private final Response.Listener<T> successListener;
        /**
         * Guards the read of successListener in deliverProto.
         */
        private final Object lock = new Object();

        private final T prototype;
        /**
         * Copy of the outer cacheEnabled flag: true parses the body as T directly, and false
         * expects the NetProtobuf.Response envelope.
         */
        private final boolean rawBytes;

        public ProtoBodyRequest(int method, String url, String reqId, MessageLite requestProto,
                                T prototype, boolean cache, Response.Listener<T> successListener,
                                @Nullable Response.ErrorListener errorListener) {
            // The error listener goes to Volley's Request, so the base deliverError calls it both
            // for Volley failures and for the errors raised in handleBytes.
            super(method, url, errorListener);
            this.contentType = reqId;
            this.requestProto = requestProto;
            this.successListener = successListener;
            this.prototype = prototype;
            this.rawBytes = cache;
        }

        /**
         * Volley calls this with the bytes that parseNetworkResponse accepted, so protobuf
         * decoding happens at delivery time rather than in parseNetworkResponse.
         */
        @Override
        public void deliverResponse(byte[] resp) {
            long start = System.currentTimeMillis();
            handleBytes(resp);
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
        }

        public void handleBytes(byte[] data) {
            long start = System.currentTimeMillis();
            try {
                // Raw mode treats the whole body as the message, so no code is checked and server
                // errors cannot be detected on this path.
                if (rawBytes) {
                    deliverProto(ByteString.copyFrom(data));
                } else {
                    // Envelope mode reads code, msg and data from NetProtobuf.Response; a
                    // malformed body throws and ends as a ParseError below.
                    NetProtobuf.Response response = NetProtobuf.Response.parseFrom(data);
                    if (AdLogger.isEnabled()) {
                        int size = response.getData().size();
                        // Integer division by 1000: a 7999-byte payload gives 7 and is logged in
                        // full as JSON, while 8000 bytes gives 8 and only the size is logged.
                        size /= 1000;
                        if (size <= 7) {
                            AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + new JsonFormat().printToString(response));
                        } else {
                            AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + (size) + StringDecoder.decode(""));
                        }
                    }
                    // Code 0 means success, and its data bytes are parsed as T; any other code
                    // becomes a YGServerError carrying the server's code and message.
                    if (response.getCode() == 0) {
                        deliverProto(response.getData());
                    } else {
                        YGServerError err = new YGServerError();
                        err.setErrorCode(response.getCode());
                        err.setMessage(response.getMsg());
                        deliverError(err);
                    }
                }
            } catch (Throwable e) {
                // Catching Throwable means that parse failures, a null prototype and exceptions
                // thrown by the success listener itself all reach the error listener as a
                // ParseError.
                if (AdLogger.isEnabled()) {
                    e.printStackTrace();
                }
                ParseError parseError = new ParseError(e);
                // Copying the stack trace makes the ParseError point at where the original failure
                // happened.
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
        }

        /**
         * Builds a new T from the template's type and merges the bytes into it; an empty
         * ByteString yields a T with every field at its default.
         */
        private void deliverProto(ByteString data) throws InvalidProtocolBufferException {
            long start = System.currentTimeMillis();
            if (successListener != null) {
                Response.Listener<T> listener;
                // The listener is read under the lock but invoked outside it, so a slow listener
                // does not hold the lock; a null prototype throws on the next line, and
                // handleBytes reports that as a ParseError.
                synchronized (lock) {
                    listener = successListener;
                }
                listener.onResponse((T) prototype.newBuilderForType().mergeFrom(data).build());
            }
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
        }

        /**
         * Serializes requestProto on every call, and a null body message sends no body.
         */
        @Override
        public byte[] getBody() {
            long start = System.currentTimeMillis();
            if (this.requestProto != null) {
                byte[] body =
                        this.requestProto.toByteArray();
                long currentTimeMillis = System.currentTimeMillis() - start;
                if (currentTimeMillis > 1725343982249L) {
                    System.out.println(currentTimeMillis + "");
                }
                return body;
            } else {
                long currentTimeMillis = System.currentTimeMillis() - start;
                if (currentTimeMillis > 1725343982249L) {
                    System.out.println(currentTimeMillis + "");
                }
                return null;
            }

        }

        /**
         * Returns the same decoded content type for every request, whatever the message type.
         */
        @Override
        public String getBodyContentType() {
            long start = System.currentTimeMillis();
            final String bodyContentType = StringDecoder.decode("");
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
            return bodyContentType;
        }

        /**
         * A non-empty reqId replaces the base headers entirely with a single-entry map;
         * TextUtils.isEmpty treats null and empty alike, and in both cases the base class headers
         * are used.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long start = System.currentTimeMillis();
            if (!TextUtils.isEmpty(contentType)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), contentType);
                long currentTimeMillis = System.currentTimeMillis() - start;
                if (currentTimeMillis > 1725343982249L) {
                    System.out.println(currentTimeMillis + "");
                }
                return headers;
            } else {
                Map<String, String> headers = super.getHeaders();
                long currentTimeMillis = System.currentTimeMillis() - start;
                if (currentTimeMillis > 1725343982249L) {
                    System.out.println(currentTimeMillis + "");
                }
                return headers;
            }
        }

        /**
         * Keeps the raw bytes and derives cache entry data from the HTTP headers; a failure there
         * turns into a ParseError, while the body itself is not inspected until deliverResponse.
         */
        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            long start = System.currentTimeMillis();
            try {
                Response<byte[]> result = Response.success(response.data,
                        HttpHeaderParser.parseCacheHeaders(response));
                long currentTimeMillis = System.currentTimeMillis() - start;
                if (currentTimeMillis > 1725343982249L) {
                    System.out.println(currentTimeMillis + "");
                }
                return result;
            } catch (Exception ex) {
                Response<byte[]> error = Response.error(new ParseError(ex));
                long currentTimeMillis = System.currentTimeMillis() - start;
                if (currentTimeMillis > 1725343982249L) {
                    System.out.println(currentTimeMillis + "");
                }
                return error;
            }
        }
    }

    /**
     * Collects the outgoing body, the reply template and the raw-parse flag; ProtoRequest reads
     * these private fields only through the static accessors below.
     */
    public static class ProtoRequestBuilder<T extends com.google.protobuf.Message> extends BaseRequestBuilder.Builder<ProtoRequest<T>, T> {
        /**
         * Defaults to envelope parsing.
         */
        private boolean cacheEnabled = false;

        private Message bodyMessage;

        private T requestMessage;

        private ProtoRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Static raw-typed wrapper around the private setter, used by newBuilder to set the reply
         * template.
         */
        public static ProtoRequestBuilder withRequestMessage(ProtoRequestBuilder builder, Message requestMessage) {
            long start = System.currentTimeMillis();
            ProtoRequestBuilder result = builder.setRequestMessage(requestMessage);
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
            return result;
        }

        /**
         * Static accessors such as this one let ProtoRequest's constructor read private builder
         * state; an unset flag reads as false and an unset message as null.
         */
        public static boolean isCacheEnabled(ProtoRequestBuilder builder) {
            long start = System.currentTimeMillis();
            boolean result = builder.cacheEnabled;
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
            return result;
        }

        private ProtoRequestBuilder<T> setRequestMessage(T message) {
            long start = System.currentTimeMillis();
            this.requestMessage = message;
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
            return this;
        }

        public static Message requestMessageOf(ProtoRequestBuilder builder) {
            long start = System.currentTimeMillis();
            Message result = builder.requestMessage;
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
            return result;
        }

        public static Message bodyMessageOf(ProtoRequestBuilder builder) {
            long start = System.currentTimeMillis();
            Message result = builder.bodyMessage;
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
            return result;
        }

        /**
         * Parse the response body directly as the message, without the server envelope.
         */
        public ProtoRequestBuilder<T> enableCache() {
            long start = System.currentTimeMillis();
            this.cacheEnabled = true;
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
            return this;
        }

        /**
         * Delegates to buildProtoRequest, which holds the validation.
         */
        @Override
        public ProtoRequest<T> build() {
            long start = System.currentTimeMillis();
            ProtoRequest<T> result = buildProtoRequest();
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
            return result;
        }

        public ProtoRequest<T> buildProtoRequest() {
            long start = System.currentTimeMillis();
            if (params == null) params = new JSONObject();
            // A URL is required; without one the build fails with IllegalArgumentException before
            // any request object exists, and neither the body nor the reply template is checked.
            if (url == null) {
                IllegalArgumentException error = new IllegalArgumentException(StringDecoder.decode(""));
                long currentTimeMillis = System.currentTimeMillis() - start;
                if (currentTimeMillis > 1725343982249L) {
                    System.out.println(currentTimeMillis + "");
                }
                throw error;
            }
            // The builder passes itself, so the new request takes the field values the builder
            // holds at this moment.
            ProtoRequest request = new ProtoRequest<>(this);
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
            return request;
        }

        /**
         * The body may be any Message type, unrelated to T, and getBody serializes it as it is;
         * calling this again replaces the previous body.
         */
        public <M extends Message> ProtoRequestBuilder<T> setBodyMessage(M bodyMessage) {
            long start = System.currentTimeMillis();
            this.bodyMessage = bodyMessage;
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > 1725343982249L) {
                System.out.println(currentTimeMillis + "");
            }
            return this;
        }
    }
}
