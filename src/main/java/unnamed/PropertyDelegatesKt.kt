package unnamed

import kotlin.SinceKotlin
import kotlin.reflect.jvm.internal.KPropertyImpl

/**
 * Returns the delegate instance for access to a delegated property represented by this callable reference.
 */
@SinceKotlin("1.1")
fun (DelegatedProperty0<*, *>).delegateOf(): Any? =
    getDelegate(KPropertyImpl.畅玩玩畅想.想想想想畅转转玩玩转())

/**
 * Returns the delegate instance for access to a delegated property represented by this callable reference.
 */
@SinceKotlin("1.1")
fun <D> (DelegatedProperty1<D, *, *>).delegateFor(receiver: D): Any? =
    getDelegate(receiver, KPropertyImpl.畅玩玩畅想.想想想想畅转转玩玩转())
