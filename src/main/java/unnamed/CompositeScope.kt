/*
 * Combines a list of member scopes into one by sending each lookup to every inner scope in list
 * order. Name queries copy each scope's names into one fresh list, so names found in several
 * scopes appear more than once. Collect calls hand the same caller-owned result collection to each
 * scope, and each scope adds to it.
 */
package unnamed

class CompositeScope(private val inner: List<MemberScope2>) : MemberScope2 {
    override fun getFunctionNames(thisDescriptor: PsiClass2): MutableList<MemberName> {
        val all = ArrayList<MemberName>()
        for (scope in inner) {
            // Names keep the order of inner, and an empty inner list gives an empty list.
            CollectionUtils.addAll(all, scope.getFunctionNames(thisDescriptor))
        }
        return all
    }

    override fun collectFunctions(thisDescriptor: PsiClass2, name: MemberName, result: MutableCollection<CursorHolder>) {
        for (scope in inner) {
            scope.collectFunctions(thisDescriptor, name, result)
        }
    }

    override fun collectVariables(thisDescriptor: PsiClass2, name: MemberName, result: MutableCollection<CursorHolder>) {
        for (scope in inner) {
            scope.collectVariables(thisDescriptor, name, result)
        }
    }

    override fun collectClassifiers(thisDescriptor: PsiClass2, result: MutableList<ClassifierItem>) {
        for (scope in inner) {
            scope.collectClassifiers(thisDescriptor, result)
        }
    }

    override fun getNestedClassifierNames(thisDescriptor: PsiClass2): MutableList<MemberName> {
        val all = ArrayList<MemberName>()
        for (scope in inner) {
            CollectionUtils.addAll(all, scope.getNestedClassifierNames(thisDescriptor))
        }

        return all
    }
}
