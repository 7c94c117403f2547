package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The framework's JSON request ({@link RequestManager}, {@link CachedJsonRequest}): the JSON body,
 * and the device info the manager built sent in one header.
 */
public class ApiRequest3 extends JsonObjectRequest {
    private final String header;

    public ApiRequest3(int retryCount, String url, JSONObject body, String header,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int method) {
        super(method, url, body, listener, errorListener);
        this.header = header;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (TextUtils.isEmpty(header)) {
            return super.getHeaders();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decode(""), header);
        return headers;
    }
}
