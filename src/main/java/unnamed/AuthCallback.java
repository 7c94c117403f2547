package unnamed;

/** Hears how an Alipay authorisation ({@link AliPayService#login}) ended: the bound user, or why it failed. */
public interface AuthCallback {
    void onSuccess(AuthResult result);

    void onFailure(String message);
}
