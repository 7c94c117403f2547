/*
 * Hook that receives a type constructor, its supertypes, a neighbor function and a loop reporter,
 * and returns the supertypes to use.
 */
package unnamed

interface SupertypeLoopHandler {
    fun computeSupertypes(
        currentTypeConstructor: sy4,
        superTypes: Collection<by4>,
        neighbors: w94<sy4, Iterable<by4>>,
        reportLoop: w94<by4, x34>
    ): Collection<by4>

    object DefaultSupertypeLoopHandler : SupertypeLoopHandler {
        override fun computeSupertypes(
            currentTypeConstructor: sy4,
            superTypes: Collection<by4>,
            neighbors: w94<sy4, Iterable<by4>>,
            reportLoop: w94<by4, x34>
        ): Collection<by4> {
            // The default ignores neighbors and reportLoop and returns the given collection
            // unchanged.
            return superTypes
        }
    }
}
