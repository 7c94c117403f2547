package unnamed;

import java.math.BigDecimal;

/** The user's account balance ({@link SdkCore#getBalance}); no one is signed in, so it is zero. */
public final class BalanceProvider {
    private static final BalanceProvider INSTANCE = new BalanceProvider();

    private BalanceProvider() {
    }

    public static BalanceProvider getInstance() {
        return INSTANCE;
    }

    public BigDecimal getBalance() {
        return BigDecimal.ZERO;
    }
}
