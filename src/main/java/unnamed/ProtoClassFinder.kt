/*
 * Indexes a package fragment's class entries by the identifier resolved from each entry's fqName.
 * A lookup builds an ev4 for that identifier, or returns null when the fragment has no such entry.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class ProtoClassFinder(
    proto: ProtoBuf.PackageFragment,
    private val nameResolver: iq4,
    private val metadataVersion: gq4,
    private val classSource: w94<dr4, og4>
) : fv4 {

    /**
     * With associateBy, if two entries resolve to the same identifier, the last one wins.
     */
    private val classProtoMap: Map<dr4, ProtoBuf.Class> =
        proto.class_List.associateBy {
            rv4.想想想想畅转转玩玩转(nameResolver, it.fqName)
        }

    override fun 想想想想畅转转玩玩转(classId: dr4): ev4? {
        val classProto = classProtoMap[classId] ?: return null
        return ev4(nameResolver, classProto, metadataVersion, classSource.invoke(classId))
    }

    fun getClassIds(): Collection<dr4> {
        return classProtoMap.keys
    }
}
