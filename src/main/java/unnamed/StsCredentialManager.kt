/*
 * Keeps one Alibaba Cloud OSS client built from temporary STS credentials and uses it to presign
 * PUT upload URLs. refreshCredentials fetches a new STS config over the network, sets a ten-minute
 * expiry on the OSS skewed clock, and builds or updates the client. presignUrl uses that client
 * only while the credentials are fresh. The client and the expiry are shared mutable singleton
 * state. When credentials are expired, presignUrl only triggers a refresh and returns null, so
 * callers must call it again later.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.HttpMethod
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.make.util.oss.StsConfigBean
import org.json.JSONObject

//STS凭证是临时的访问密钥，用于在不泄露长期访问密钥的情况下授予对资源的访问权限
object StsCredentialManager {
    private var ossClient: OSS? = null
    /**
     * Epoch milliseconds after which the credentials count as stale; 0 means they were never
     * fetched, and isExpired treats that as expired.
     */
    private var expiryTimeMillis: Long = 0

    /**
     * Check if the STS credentials are expired.
     */
    private fun isExpired(): Boolean {
        return expiryTimeMillis == 0L || DateUtil.getFixedSkewedTimeMillis() > expiryTimeMillis
    }

    /**
     * Update the OSS client with the given STS credentials and endpoint.
     */
    private fun updateClient(context: Context, ak: String, sk: String, ep : String, token: String) {
        // refreshCredentials sets expiryTimeMillis just before calling this, so isExpired() is
        // normally false here. The else branch then runs and replaces the client with a new
        // OSSClient on endpoint ep.
        if (ossClient != null && isExpired()) {
            ossClient?.updateCredentialProvider(
                OSSStsTokenCredentialProvider(ak, sk, token)
            )
        } else {
            val credentialProvider = OSSStsTokenCredentialProvider(ak, sk, token)
            // The application context keeps this long-lived singleton from holding an Activity or
            // other short-lived context.
            ossClient = OSSClient(context.applicationContext, ep, credentialProvider)
        }
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    /**
     * Generate a pre-signed URL for the specified contentType and key.
     */
    fun presignUrl(contentType: String, context: Context, key: String): String? {
        var url : String? = null
        // On the expired path no URL is produced, so url stays null and this call returns null.
        if (isExpired()) {
            refreshCredentials(context)
        } else {
            try {
                val request = GeneratePresignedUrlRequest(StringDecoder.decode(""), key).apply {
                    // The signature is limited to PUT with this content type, so the upload must
                    // send that same Content-Type header.
                    expiration = 1800
                    this.contentType = contentType
                    method = HttpMethod.PUT
                }
                // A ClientException is printed and leaves url null.
                url = ossClient!!.presignConstrainedObjectURL(request)
            } catch (e: ClientException) {
                e.printStackTrace()
            }
            // The signed URL carries credentials, so only whether one was produced is logged
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + (url != null))
        }
        return url
    }

    /**
     * Refresh the credentials if they are expired or not available.
     */
    fun refreshCredentials(context: Context) {
        // The network request is skipped while a client exists and the credentials are still
        // fresh.
        if (ossClient != null && false == isExpired()) return
        NetworkRequest().requestStsConfig(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // A null response leaves mBean null, so the expiry and the client stay unchanged.
                val mBean : StsConfigBean? = if(response != null ) GsonUtils.fromJson(response.optString(StringDecoder.decode("SVZBWA==")), StsConfigBean::class.java) else null
                // All four fields must be non-null, or the !! operators throw NullPointerException
                // inside the callback.
                if (mBean != null) {
                    // 设置重新获取授权时间
                    expiryTimeMillis = DateUtil.getFixedSkewedTimeMillis() + 10 * 60 * 1000
                    // 初始化最新 ak /sk /token
                    updateClient(
                        context,
                        mBean.accessKeyId!!,
                        mBean.accessKeySecret!!,
                        mBean.endpoint!!,
                        mBean.securityToken!!
                    )
                }
            }

            // A failure changes no state, so a later presignUrl call will request credentials
            // again.
            override fun onFailure(response: JSONObject?) {

            }

        })
    }
}
