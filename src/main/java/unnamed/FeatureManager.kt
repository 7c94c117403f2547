package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.mine.elment.ConfirmAgreementDialog

/**
 * The ad framework's agreement switches. Acceptance of the privacy agreement is the app's own
 * ([AppInitializer.isCacheAllowed], recorded by [AppInitializer.start] when the launch flow starts);
 * this only asks for it and answers. [isAdsEnabled]/[isConfigEnabled] are the framework's agreement
 * state ([setAgreementState]/[updateState]), off until set.
 */
class FeatureManager private constructor() {

    private var adsEnabled = false
    private var configEnabled = false

    /** Whether the privacy agreement has been accepted. */
    fun isEnabled(): Boolean = AppInitializer.isCacheAllowed()

    fun isAdsEnabled(): Boolean = adsEnabled

    fun isConfigEnabled(): Boolean = configEnabled

    fun setAgreementState(enable: Boolean, check: Boolean) {
        adsEnabled = enable
        configEnabled = check
    }

    fun updateState(enable: Boolean, check: Boolean) = setAgreementState(enable, check)

    /** A cached permission session is taken before the privacy agreement is accepted: the agreement state goes back off. */
    fun resetRefresh() = setAgreementState(false, false)

    /** Whether a permission check came back accepted. */
    fun checkFeature(featureCheck: AppConfigResponse): Boolean = featureCheck.status == 200 && featureCheck.isValid()

    /**
     * Answers at once when the agreement was accepted before; otherwise shows it:
     * accepting answers [ActivityCallback.onSuccess], closing it without accepting answers status 2.
     */
    fun showAgreementDialog(activity: Activity, callback: ActivityCallback) {
        if (isEnabled()) {
            callback.onSuccess()
            return
        }
        var agreed = false
        val dialog = object : ConfirmAgreementDialog(activity, ValueCallback {
            agreed = true
            callback.onSuccess()
        }) {
            override fun onDismiss() {
                super.onDismiss()
                if (!agreed) callback.onStatusChanged(2)
            }
        }
        DialogFactory.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(dialog).show()
    }

    /** Shows the agreement again, for a user who has not accepted it yet. */
    fun showDialog(activity: Activity) = showPrivacyDialog(activity)

    /** Accepting records the acceptance ([AppInitializer.start]). */
    fun showPrivacyDialog(activity: Activity) {
        if (isEnabled()) return
        DialogFactory.Builder(activity).asCustom(ConfirmAgreementDialog(activity, ValueCallback {
            AppInitializer.start(ValueCallback { })
        })).show()
    }

    companion object {
        private val instance = FeatureManager()

        @JvmStatic
        fun getInstance(): FeatureManager = instance
    }
}
