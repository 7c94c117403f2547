/*
 * Builds and sends API requests. Each public method passes a constant path to sign(), which
 * combines the channel name, getBaseUrl() and that path through
 * DeviceReportBuilder.buildSignature. The result is used as the URL of a request made by
 * newRequest(), which retries once and is sent with sendPlain(). The bodies differ: none, a
 * four-field JSON object, or a JSON array of key/value objects. Each method times its own work and
 * prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest extends BaseApiClient {

	/**
	 * FOUR_FIELDS_KEY is the path for postFourFields, while ENDPOINT_PATH, ARRAY_KEY and
	 * SEQUENCE_KEY are the paths for postWithKeys, postPayload and postMapData. All four are
	 * decoded once, when the class loads.
	 */
	private static final String FOUR_FIELDS_KEY = StringDecoder.decode("");
	private static final String ENDPOINT_PATH = StringDecoder.decode("");
	private static final String ARRAY_KEY = StringDecoder.decode("");
	private static final String SEQUENCE_KEY = StringDecoder.decode("");

	public ReportRequest(Context context) {
		super(context);
	}

	/**
	 * Decodes the base address again on every call, so each sign() call repeats the decoding.
	 */
	@Override	
	public String getBaseUrl() {
		long startTimestamp = System.currentTimeMillis();
		String baseUrl = StringDecoder.decode("");
		long elapsed = System.currentTimeMillis() - startTimestamp;
		// The message prints only when elapsed exceeds this constant.
		if(elapsed > 1725343980128L)System.out.println(elapsed+"");
		return baseUrl;
	}





	/**
	 * 发送不带请求体的请求，失败重试一次。
	 */
	public void postWithKeys(
			Response.Listener<JSONObject> callback,
			Response.ErrorListener errorListener) {
		long startTime = System.currentTimeMillis();
		// The signed string is passed to setUrl as the complete URL.
		String path = sign(ENDPOINT_PATH);

		// An explicit null JSON object means the request carries no body; callback and
		// errorListener receive the outcome.
		newRequest()
				.setUrl(path)
				.setJsonObject(null)
				.setListener(callback)
				.setErrorListener(errorListener)
				.setRetryCount(1)
				.build()
				.sendPlain();
		long elapsed = System.currentTimeMillis() - startTime;
		if(elapsed > 1725343980128L)System.out.println(elapsed+"");
	}
	/**
	 * 发送包含四个字段的 JSON 请求体，失败重试一次。
	 */
	public void postFourFields(
			String sn,
			String num,
			String id,
			String count,
			Response.Listener<JSONObject> callback,
			Response.ErrorListener errorListener) {
		long startTime = System.currentTimeMillis();	
		JSONObject body = new JSONObject();
		// In org.json a null value removes the key, so any null argument is left out of the body.
		try {
			body.put(StringDecoder.decode(""), sn);
			body.put(StringDecoder.decode(""), num);
			body.put(StringDecoder.decode(""), id);
			body.put(StringDecoder.decode(""), count);
		} catch (Exception e) {
			// A put failure is only printed, and the request is still sent with whatever fields
			// were added before it.
			e.printStackTrace();
		}

		// The body is sent to the path signed from FOUR_FIELDS_KEY.
		String path = sign(FOUR_FIELDS_KEY);

		newRequest()
				.setUrl(path)
				.setJsonObject(body)
				.setListener(callback)
				.setErrorListener(errorListener)
				.setRetryCount(1)
				.build()
				.sendPlain();
		long elapsed = System.currentTimeMillis() - startTime;
		if(elapsed > 1725343980128L)System.out.println(elapsed+"");

	}

	/**
	 * 发送 Map 数据，每个键值对转换为一个 JSON 对象，组成数组作为请求体。
	 *
	 * @param map 要发送的键值对
	 */
	public void postMapData(
			Map<String, String> map,
			Response.Listener<JSONObject> callback,
			Response.ErrorListener errorListener) {
		long startTime = System.currentTimeMillis();

		// For the map {a=1, b=2} the array holds two objects, each with the key and value stored
		// under fixed field names. Order follows the map's iteration order, and an empty map sends
		// an empty array.
		JSONArray jsonArray = new JSONArray();

		// 遍历 Map，将每个键值对转换为 JSONObject，然后添加到 JSONArray
		for (Map.Entry<String, String> entry : map.entrySet()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put(StringDecoder.decode(""), entry.getKey());

				jsonObject.put(StringDecoder.decode(""), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The object is added even if a put failed, so an element may be missing a field.
			jsonArray.put(jsonObject);
		}

		// The array goes to the path signed from SEQUENCE_KEY.
		String path = sign(SEQUENCE_KEY);

		newRequest()
				.setUrl(path)
				.setJsonArray(jsonArray)
				.setListener(callback)
				.setErrorListener(errorListener)
				.setRetryCount(1)
				.build()
				.sendPlain();

		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1725343980128L) {
			System.out.println(elapsed + "");
		}
	}

	/**
	 * 发送不带请求体的请求，失败重试一次。
	 *
	 * @param callback 成功回调
	 * @param errorListener 错误回调
	 */
	public void postPayload(
			Response.Listener<JSONObject> callback,
			Response.ErrorListener errorListener) {
		long startTime = System.currentTimeMillis();

		// 使用预定义的 ARRAY_KEY 获取端点路径
		String path = sign(ARRAY_KEY);

		newRequest()
				.setUrl(path)
				// 设置请求体为 null
				.setJsonObject(null)
				.setListener(callback)
				.setErrorListener(errorListener)
				.setRetryCount(1)
				.build()
				.sendPlain();

		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1725343980128L) {
			System.out.println(elapsed + "");
		}
	}

	@Override
	public String sign(String statusData) {
		// Callers use the return value directly as the request URL.
		long startTime = System.currentTimeMillis();
		// 由渠道名、基础地址和路径构建结果
		String encryptedPayload = DeviceReportBuilder.buildSignature(
				DeviceReportBuilder.getChannelName(),
				getBaseUrl(),
				statusData);
		long elapsed = System.currentTimeMillis() - startTime;
		if(elapsed > 1725343980128L)System.out.println(elapsed+"");
		return encryptedPayload;
	}
}
