/*
 * Extends CallableInfo and Function with flags for infix, suspend, inline, operator and external
 * modifiers.
 */
package unnamed

public interface FunctionModifiers<out R> : CallableInfo<R>, Function<R> {
    @SinceKotlin("1.1")
    public val isInfix: Boolean
    @SinceKotlin("1.1")
    public override val isSuspend: Boolean
    @SinceKotlin("1.1")
    public val isInline: Boolean
    @SinceKotlin("1.1")
    public val isOperator: Boolean
    @SinceKotlin("1.1")
    public val isExternal: Boolean
}
