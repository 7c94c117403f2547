package unnamed

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.blankj.utilcode.util.GsonUtils

@Entity
data class ExecEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var code: String = "",
    var name: String = "",
    var category: String = "",
    var config: String = "",
    var vipStatus: Int = IntConstants.TYPE_2,
    var status: Int = IntConstants.TYPE_0,
) : ExecBean {

    @Ignore
    constructor() : this(
        id = 0
    )

    override fun getExecId(): String = code

    override fun getExecVipFeatures(): Int = vipStatus

    fun hasConfig(): Boolean {
        // Compares config against a decoded constant; it does not check whether the JSON is valid.
        return config != StringDecoder.decode("")
    }

    fun <T> parseConfig(clazz: Class<T>): T? {
        // Any parse failure, such as malformed JSON or a type mismatch, is printed and turns into
        // null.
        return try {
            GsonUtils.fromJson(config, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun <T> setConfigObject(obj: T) {
        // Replaces the whole config string; earlier content is not merged.
        config = GsonUtils.toJson(obj)
    }

    object EmptyStrings {
        @JvmField
        val emptyString1: String = StringDecoder.decode("")
        @JvmField
        val emptyString2: String = StringDecoder.decode("")
        @JvmField
        val emptyString3: String = StringDecoder.decode("")
        @JvmField
        val emptyString4: String = StringDecoder.decode("")
        @JvmField
        val emptyString5: String = StringDecoder.decode("")
        @JvmField
        val emptyString6: String = StringDecoder.decode("")
        @JvmField
        val emptyString7: String = StringDecoder.decode("")
    }

    object IntConstants {
        const val TYPE_2 = 2
        const val TYPE_1 = 1
        const val TYPE_0 = 0
    }
}
