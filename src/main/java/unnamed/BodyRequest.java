package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * A Volley request that sends a text body and hands the answer text to its listener
 * ({@link ApiRequest2.TextRequest} parses the answer and checks its code first).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BodyRequest extends Request {
    private final String requestBody;
    private final Response.Listener<String> listener;

    public BodyRequest(int method, String url, String requestBody, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public void deliverResponse(Object response) {
        if (listener != null) {
            listener.onResponse((String) response);
        }
    }

    @Override
    public byte[] getBody() {
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }
}
