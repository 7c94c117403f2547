package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.alwaysTrue

/**
 *  base member scope that contributes nothing;
 *  subclasses override what they provide
 */
abstract class AbstractMemberScope : MemberScope  {
    override fun 想想想想畅转转玩玩转(name: Name, location: LookupLocation): Collection<CursorHolder> {
        return emptyList()
    }

    override fun 想畅畅畅转(): Set<Name> {
        // names of the CursorHolder entries among all contributed descriptors of this kind
        return 畅转转想转畅想玩想畅(DescriptorKindFilter.VARIABLES, alwaysTrue()).mapNotNullTo(mutableSetOf()) {
            (it as? CursorHolder)?.name
        }
    }

    override fun 玩畅畅想畅转畅畅想转(name: Name, location: LookupLocation): Collection<ScopeMember> {
        return emptyList()
    }

    override fun 畅转转想转畅想玩想畅(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<TreeNode> {
        return emptyList()
    }

    override fun 转想玩畅想(): Set<Name> {
        // names of the ScopeMember entries among all contributed descriptors of this kind
        return 畅转转想转畅想玩想畅(DescriptorKindFilter.FUNCTIONS, alwaysTrue()).mapNotNullTo(mutableSetOf()) {
            (it as? ScopeMember)?.name
        }
    }

    override fun 想玩畅玩想想玩玩畅玩(name: Name, location: LookupLocation): AdSettings? {
        return null
    }

    override fun 转畅转畅玩玩玩想畅(): Set<Name>? {
        return null
    }
}
