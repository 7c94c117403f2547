/*
 * Fans one result out to a list of AppConfig listeners, in two variants chosen by getCallback. Key
 * 2 gives a ChainedCallback, which also notifies a fixed lead listener; key 1 and every other key
 * give a ListCallback. Both variants handle onResult the same way: a null or non-empty RecordData,
 * or an empty but enabled one, is dispatched at once. An empty, disabled one first goes through
 * UserInfoManager.loadWithParams and is dispatched from its success or failure callback. Each
 * dispatch clears the listener list, while onResp forwards without clearing and onUserInfo is
 * ignored.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.net.YGServerError;

import java.util.List;

public class CallbackRouter {
    /**
     * Holds the ListCallback, which is returned for key 1 and for every unrecognised key.
     */
    private final AppConfig primaryCallback;
    /**
     * Holds the ChainedCallback, returned only for key 2.
     */
    private final AppConfig secondaryCallback;

    /**
     * The lists are stored by reference, so the clear after each dispatch also empties the
     * caller's lists. The primary argument goes only to the ChainedCallback.
     */
    public CallbackRouter(List<AppConfig> chainedCallbacks, List<AppConfig> listCallbacks, AppConfig primary) {
        this.primaryCallback = new ListCallback(listCallbacks);
        this.secondaryCallback = new ChainedCallback(primary, chainedCallbacks);
    }

    public AppConfig getCallback(int i) {
        long startTime = System.currentTimeMillis();
        // For example, getCallback(2) gives the chained variant, while getCallback(0) or
        // getCallback(3) falls back to the same ListCallback as getCallback(1).
        if (i == 1) {
            AppConfig callback = this.primaryCallback;
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982532L) {
                System.out.println(duration + "");
            }
            return callback;
        } else if (i == 2) {
            AppConfig callback = this.secondaryCallback;
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982532L) {
                System.out.println(duration + "");
            }
            return callback;
        } else {
            AppConfig callback = this.primaryCallback;
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982532L) {
                System.out.println(duration + "");
            }
            return callback;
        }
    }

    public static final class ChainedCallback implements AppConfig {
        private final List<AppConfig> callbacks;
        /**
         * Lead listener, called before the list on every dispatch and every onResp. It is never
         * cleared, so it receives every result, while list listeners receive one.
         */
        private AppConfig primaryCallback;

        public ChainedCallback(AppConfig primary, List<AppConfig> list) {
            this.callbacks = list;
            this.primaryCallback = primary;
        }

        private void onVolleyFailure(VolleyError e) {
            long startTime = System.currentTimeMillis();
            RecordData recordData = new RecordData();
            // Turns a failed user-info load into a result. size carries the server error code for
            // a YGServerError (for example, code 500 gives size 500) and -1 for any other
            // VolleyError such as a timeout; path carries the error message, which may be null.
            if (e instanceof YGServerError) {
                recordData.setSize(((YGServerError) e).getErrorCode());
            } else {
                recordData.setSize(-1);
            }
            recordData.setPath(e.getMessage());
            dispatchResult(recordData);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982532L) {
                System.out.println(duration + "");
            }
        }

        private void onUserInfoFetched(RecordData recordData, UserInfo userInfo) {
            long startTime = System.currentTimeMillis();
            AdLogger.debug(null, StringDecoder.decode("") + userInfo);
            // Dispatches the original pending record; the fetched user info only reaches the debug
            // log.
            dispatchResult(recordData);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982532L) {
                System.out.println(duration + "");
            }
        }

        private void dispatchResult(RecordData recordData) {
            long startTime = System.currentTimeMillis();
            AppConfig appConfig = this.primaryCallback;
            if (appConfig != null) {
                appConfig.onResult(recordData);
            }
            // Listeners are called in list order and null entries are skipped.
            for (AppConfig appConfig2 : this.callbacks) {
                if (appConfig2 != null) {
                    appConfig2.onResult(recordData);
                }
            }
            // Clearing needs a mutable list, and after it a second dispatch reaches only the lead
            // listener.
            this.callbacks.clear();
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982532L) {
                System.out.println(duration + "");
            }
        }

        @Override // unnamed.AppConfig
        public void onResp(BaseResp baseResp) {
            long startTime = System.currentTimeMillis();
            // Forwards the response to the lead listener and then the list, without clearing, so
            // the same listeners also see later responses.
            AppConfig appConfig = this.primaryCallback;
            if (appConfig != null) {
                appConfig.onResp(baseResp);
            }
            for (AppConfig appConfig2 : this.callbacks) {
                if (appConfig2 != null) {
                    appConfig2.onResp(baseResp);
                }
            }
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982532L) {
                System.out.println(duration + "");
            }
        }

        @Override // unnamed.AppConfig
        public void onUserInfo(UserInfo userInfo) {
            long startTime = System.currentTimeMillis();
            // User info delivered straight to this object is dropped.
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982532L) {
                System.out.println(duration + "");
            }
        }

        @Override // unnamed.AppConfig
        public void onResult(RecordData recordData) {
            long startTime = System.currentTimeMillis();
            // Branch order matters: a non-empty record goes straight to dispatch without
            // consulting isEnabled. An empty record dispatches at once only when enabled, and an
            // empty, disabled one waits for the user-info load.
            if (recordData == null || !recordData.isEmpty()) {
                // A null record is replaced by a failure record with size -1 and a decoded path,
                // so listeners never receive null.
                if (recordData == null) {
                    recordData = new RecordData();
                    recordData.setSize(-1);
                    recordData.setPath(StringDecoder.decode(""));
                }
                dispatchResult(recordData);
            } else if (recordData.isEnabled()) {
                dispatchResult(recordData);
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1725343982532L) {
                    System.out.println(duration + "");
                    return;
                }
                return;
            } else {
                // Held in a final local for the lambdas, since recordData is reassigned earlier in
                // the method. Dispatch then happens later, from whichever loader callback runs.
                RecordData pending = recordData;
                ServiceManager.getService(UserInfoManager.class).loadWithParams(recordData,
                        userInfo -> onUserInfoFetched(pending, userInfo),
                        e -> onVolleyFailure(e));
            }
            long duration2 = System.currentTimeMillis() - startTime;
            if (duration2 > 1725343982532L) {
                System.out.println(duration2 + "");
            }
        }
    }

    /**
     * Follows the same flow as ChainedCallback but has no lead listener, so once the list is
     * cleared no one receives results until the list's owner adds listeners again.
     */
    public static final class ListCallback implements AppConfig {
        private final List<AppConfig> callbacks;

        public ListCallback(List<AppConfig> list) {
            this.callbacks = list;
        }

        private void onVolleyFailure(VolleyError e) {
            long startTime = System.currentTimeMillis();
            RecordData recordData = new RecordData();
            // Uses the same error mapping as ChainedCallback: the server error code or -1, with
            // the message as path.
            if (e instanceof YGServerError) {
                recordData.setSize(((YGServerError) e).getErrorCode());
            } else {
                recordData.setSize(-1);
            }
            recordData.setPath(e.getMessage());
            dispatchResult(recordData);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982531L) {
                System.out.println(duration + "");
            }
        }

        private void onUserInfoFetched(RecordData recordData, UserInfo userInfo) {
            long startTime = System.currentTimeMillis();
            AdLogger.debug(null, StringDecoder.decode("") + userInfo);
            // The original record is dispatched, and the user info is only logged.
            dispatchResult(recordData);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982531L) {
                System.out.println(duration + "");
            }
        }

        private void dispatchResult(RecordData recordData) {
            long startTime = System.currentTimeMillis();
            for (AppConfig appConfig : this.callbacks) {
                if (appConfig != null) {
                    appConfig.onResult(recordData);
                }
            }
            // After this the list is empty, so a repeated onResult reaches no one.
            this.callbacks.clear();
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982531L) {
                System.out.println(duration + "");
            }
        }

        @Override // unnamed.AppConfig
        public void onResp(BaseResp baseResp) {
            long startTime = System.currentTimeMillis();
            // Forwards the response to every non-null listener without clearing the list.
            for (AppConfig appConfig : this.callbacks) {
                if (appConfig != null) {
                    appConfig.onResp(baseResp);
                }
            }
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982531L) {
                System.out.println(duration + "");
            }
        }

        @Override // unnamed.AppConfig
        public void onUserInfo(UserInfo userInfo) {
            long startTime = System.currentTimeMillis();
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343982531L) {
                System.out.println(duration + "");
            }
        }

        @Override // unnamed.AppConfig
        public void onResult(RecordData recordData) {
            long startTime = System.currentTimeMillis();
            // Branches the same way as ChainedCallback.onResult; only the dispatch target differs.
            if (recordData == null || !recordData.isEmpty()) {
                if (recordData == null) {
                    recordData = new RecordData();
                    recordData.setSize(-1);
                    recordData.setPath(StringDecoder.decode(""));
                }
                dispatchResult(recordData);
            } else if (recordData.isEnabled()) {
                dispatchResult(recordData);
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1725343982531L) {
                    System.out.println(duration + "");
                    return;
                }
                return;
            } else {
                // Copied to a final local for the success lambda, because recordData is reassigned
                // earlier in the method.
                RecordData pending = recordData;
                ServiceManager.getService(UserInfoManager.class).loadWithParams(recordData,
                        userInfo -> onUserInfoFetched(pending, userInfo),
                        e -> onVolleyFailure(e));
            }
            long duration2 = System.currentTimeMillis() - startTime;
            if (duration2 > 1725343982531L) {
                System.out.println(duration2 + "");
            }
        }
    }
}
