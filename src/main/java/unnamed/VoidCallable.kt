/*
 * Implements Invocable as a singleton that reports a void return type and no parameters.
 */
package unnamed

import java.lang.reflect.Type

object VoidCallable : Invocable {
    override fun call(args: Array<Any?>): Any? {
        // Every invocation throws, so callers must not invoke this object.
        throw UnsupportedOperationException("call/callBy are not supported for this declaration.")
    }

    /**
     * Void.TYPE is the class object for primitive void.
     */
    override fun getReturnType(): Type = Void.TYPE

    override val parameterTypes: List<Type> get() = emptyList()
    override val declaringType: Void? get() = null
}
