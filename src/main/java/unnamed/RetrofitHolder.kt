package unnamed

import retrofit2.Retrofit
import kotlin.reflect.KClass

/** The app's Retrofit instance, set up by the caller's block ([build]); [create] makes a service. */
class RetrofitHolder private constructor(private val retrofit: Retrofit) {

    fun <T : Any> create(service: KClass<T>): T = retrofit.create(service.java)

    companion object {
        fun build(block: Retrofit.Builder.() -> Unit): RetrofitHolder =
            RetrofitHolder(Retrofit.Builder().apply(block).build())
    }
}
