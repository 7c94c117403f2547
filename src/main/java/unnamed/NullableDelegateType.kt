/*
 * Wraps a type so it always reports nullable, even after its delegate is replaced.
 */
package unnamed

class NullableDelegateType(delegate: KotlinType2) : DelegatingType(delegate) {

    override fun isMarkedNullable(): Boolean = true

    override fun replaceDelegate(delegate: KotlinType2) = NullableDelegateType(delegate)
}
