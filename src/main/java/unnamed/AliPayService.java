/*
 * Declares payment, authentication and login calls that report back through callbacks, on top of
 * PayBase.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AliPayService extends PayBase {
    void pay(Activity activity, String s, String s2, PayCallback callback);

    void authenticate(Context context, String s);

    void login(Activity activity, boolean z, AuthCallback authCallback);
}
