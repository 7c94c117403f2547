package unnamed;

import android.app.Application;
import android.content.Context;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The framework's service registry: each of its modules is kept under the service type it provides
 * (the user module, UserInfoManager, under its own);
 * a type that no module provides answers null (callers check for it).
 */
public final class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    public static void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        register(AliPayService.class, new AliAuthManager(), application);
        register(DeviceInfo2.class, new DeviceInfoProvider(), application);
        register(ConfigService.class, new WxAuthModule(), application);
        SERVICES.put(UserInfoManager.class, new UserInfoManager(application));
        SERVICES.put(FunctionInnerBuy.class, new InnerBuyRepository(application));
    }

    private static void register(Class<?> type, BaseAuthModule module, Application application) {
        module.init(application);
        SERVICES.put(type, module);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return (T) SERVICES.get(type);
    }
}
