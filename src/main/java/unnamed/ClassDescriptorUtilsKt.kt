/*
 * Helpers for walking compiler descriptors. findContainingClass climbs to the outermost ancestor
 * declared directly in a package. findClassByFqName resolves a name as a package member first, and
 * otherwise recursively as an inner class of its parent name.
 */
package unnamed

fun DeclarationDescriptor.isTopLevel(): Boolean = containingDeclaration is PackageFragmentDescriptor

fun DeclarationDescriptor.findContainingClass(): ClassifierDescriptor? {
    val parent = containingDeclaration
    return if (parent == null || this is PackageFragmentDescriptor) null
    else when {
        parent.isTopLevel() -> parent as? ClassifierDescriptor
        else -> parent.findContainingClass()
    }
}

fun ModuleDescriptor.findClassByFqName(fqName: FqName, lookupLocation: LookupLocation): ClassDescriptor? {
    if (fqName.isRoot()) return null

    val classDescriptor = getPackage(fqName.parent()).memberScope.getContributedClassifier(fqName.shortName(), lookupLocation) as? ClassDescriptor
    // No package member matched, so the parent name is treated as a class; for example, a.B.C
    // looks up C inside a.B.
    if (classDescriptor == null) {
        val parentClass: ClassDescriptor? = findClassByFqName(fqName.parent(), lookupLocation)
        return parentClass?.unsubstitutedInnerClassesScope?.getContributedClassifier(fqName.shortName(), lookupLocation) as? ClassDescriptor
    }
    return classDescriptor
}
