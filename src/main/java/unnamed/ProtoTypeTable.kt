/*
 * Wraps a protobuf type table as an indexable list in which every type from the firstNullable
 * index onward is rebuilt as nullable.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class ProtoTypeTable(typeTable: ProtoBuf.TypeTable) {
    private val types: List<ProtoBuf.Type>

    init {
        var list = typeTable.typeList
        // With four types and firstNullable 2, entries 2 and 3 are rebuilt with nullable set while
        // 0 and 1 stay as stored.
        if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable
            list = typeTable.typeList.mapIndexed { i, t ->
                if (i >= firstNullable) t.toBuilder().setNullable(true).build() else t
            }
        }
        types = list
    }

    operator fun get(index: Int) = types[index]
}
