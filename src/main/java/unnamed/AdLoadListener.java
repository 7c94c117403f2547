package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Hears the answer of a position-config request ({@link AdDispatcher#requestConfig}). */
public interface AdLoadListener {
    void onSuccess(PositionConfigBean bean);

    void onFail(int code, String message);
}
