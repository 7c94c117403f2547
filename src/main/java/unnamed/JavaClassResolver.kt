/*
 * Finds the class descriptor for a Java class model. A named class of source origin comes from the
 * resolver cache. A top-level class is looked up in the first package fragment of its parent
 * package. A nested class first resolves its outer class, then asks that result for a classifier
 * with its own name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

class JavaClassResolver(
    val packageFragmentProvider: LazyJavaPackageFragmentProvider,
    private val javaResolverCache: JavaResolverCache
) {

    fun resolveClass(javaClass: JavaClassModel): ClassDescriptor? {
        val fqName = javaClass.enclosingMethod
        if (fqName != null && javaClass.originKind == LightClassOriginKind.SOURCE) {
            return javaResolverCache.getClassResolvedFromSource(fqName)
        }

        val outerClass = javaClass.outerClass
        if (outerClass == null) {
            if (fqName != null) {
                return packageFragmentProvider.getPackageFragments(fqName.parent())
                    .firstOrNull()
                    ?.畅玩想玩玩转想畅(javaClass);
            }
            return null;
        }
        // The recursion climbs outer classes until it reaches a top-level one. A null at any step,
        // or a classifier that is not a class, gives null.
        return resolveClass(outerClass)?.畅想转玩畅想玩转玩玩()
            ?.getContributedClassifier(javaClass.name, NoLookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
    }

}
