/*
 * Contract-builder scope adding returnsOn, which yields a ContractReturns for a given Boolean.
 */
package unnamed

import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface ReturnsContractScope : ContractBuilder {
    @ExperimentalContracts
    @ContractsDsl
    public fun returnsOn(value: Boolean): ContractReturns
}
