/*
 * Exposes a type parameter's name, KotlinType3 upper bounds, KVariance variance and reified flag.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.reflect.KVariance

/**
 * 表示类型参数的信息
 */
@SinceKotlin("1.1")
interface TypeParameterInfo : TypeClassifier {

    val name: kotlin.String

    val upperBounds: List<KotlinType3>

    val variance: KVariance

    val isReified: Boolean
}
