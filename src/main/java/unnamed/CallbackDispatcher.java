package unnamed;

import com.android.volley.Response;

/**
 * Hands the ad framework its strategy tables. The tables come from the framework's server in protobuf
 * messages whose shape the code does not show, so every answer here is the empty record: no tables,
 * no ads.
 */
public class CallbackDispatcher {
    private static volatile CallbackDispatcher instance;

    public static CallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (instance == null) {
                    instance = new CallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /** Fetches the strategy record book: the empty one. */
    public void dispatch(Response.Listener<RecordBook> onResult, Response.ErrorListener onError) {
        onResult.onResponse(new RecordBook());
    }

    /** Fetches one strategy table: none is to be had. */
    public void download(String code, String title, BidCallback<String> callback) {
        AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + code);
        callback.onFail(code);
    }

    /** Fetches a table again whose cached copy is gone. */
    public void redownload(String code, String title) {
        download(code, title, new BidCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /** A table came without sections: fetch it again. */
    public void onEmptyRecord(String code, String title) {
        redownload(code, title);
    }
}
