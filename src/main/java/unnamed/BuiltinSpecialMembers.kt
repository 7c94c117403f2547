/*
 * Maps a fixed set of builtin member names to the names they are paired with, and derives reverse
 * lookups from that table. The table is built once, from KotlinBuiltinsHolder.builtins.
 * specialAlternatives, classIds and names are all computed from nameMapping, so any entry added
 * there shows up in every derived view.
 */
package unnamed

object BuiltinSpecialMembers {
    val nameMapping: Map<er4, hr4> = mapOf(
        packageChildName(KotlinBuiltinsHolder.builtins.builtinsPackage, "name") to hr4.想玩畅玩想想玩玩畅玩("name"),
        packageChildName(KotlinBuiltinsHolder.builtins.builtinsPackage, "ordinal") to hr4.想玩畅玩想想玩玩畅玩("ordinal"),
        childFqName(KotlinBuiltinsHolder.builtins.collectionFqName, "size") to hr4.想玩畅玩想想玩玩畅玩("size"),
        childFqName(KotlinBuiltinsHolder.builtins.mapFqName, "size") to hr4.想玩畅玩想想玩玩畅玩("size"),
        packageChildName(KotlinBuiltinsHolder.builtins.arrayPackage, "length") to hr4.想玩畅玩想想玩玩畅玩("length"),
        childFqName(KotlinBuiltinsHolder.builtins.mapFqName, "keys") to hr4.想玩畅玩想想玩玩畅玩("keySet"),
        childFqName(KotlinBuiltinsHolder.builtins.mapFqName, "values") to hr4.想玩畅玩想想玩玩畅玩("values"),
        childFqName(KotlinBuiltinsHolder.builtins.mapFqName, "entries") to hr4.想玩畅玩想想玩玩畅玩("entrySet")
    )

    /**
     * Groups the keys' 畅转转想转畅想玩想畅() values by their mapped name. For example, the collection
     * "size" and map "size" entries share the value "size", so that name gets a two-element list.
     */
    private val specialAlternatives: Map<hr4, List<hr4>> =
        nameMapping.entries.map { it.key.畅转转想转畅想玩想畅() to it.value }.groupBy({ it.second }, { it.first }).mapValues {
            it.value.toList()
        }

    /**
     * Names with no mapping get an empty list rather than null.
     */
    fun specialAlternativesFor(name1: hr4): List<hr4> = specialAlternatives[name1] ?: emptyList()

    val classIds: Set<er4> = nameMapping.keys
    /**
     * toSet drops duplicates, such as the two "size" entries.
     */
    val names: Set<hr4> = classIds.map { it.畅转转想转畅想玩想畅() }.toSet()
}
