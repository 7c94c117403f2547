package unnamed;

/** How a payment ended ({@link AliPayService#pay}, {@link ConfigService#startPay}): paid, or the error's code and message. */
public interface PayCallback {
    void onPaySuccess();

    void onPayFailed(int code, String message);
}
