/*
 * Resolves classes through a plain JVM ClassLoader: a requested class id becomes a binary class
 * name, which is loaded and wrapped in a ReflectJavaClass. Packages are wrapped in fk4 without any
 * lookup.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass

class ClassLoaderFinder(private val classLoader: ClassLoader) : ClassFinder2 {
    override fun findClass(request: ClassFinder2.Request): JavaClassModel? {
        val classId = request.classId
        val packageFqName = classId.packageFqName

        // nested classes are loaded by their binary name, e.g. Outer$Inner
        val binaryName = classId.relativeClassName.asString().replace('.', '$')
        // Example: package a.b with relative name Outer.Inner gives "a.b.Outer$Inner"; in the root
        // package no prefix or dot is added.
        val fullName = if (!packageFqName.isRoot) {
            packageFqName.asString() + "." + binaryName
        } else {
            binaryName
        }

        val clazz = ClassLoaderUtils.loadClass(classLoader, fullName)
        // When the loader finds nothing, null is returned rather than an exception.
        return clazz?.let { ReflectJavaClass(it) }
    }

    override fun findPackage(fqName: FqName): jn4? {
        return fk4(fqName)
    }

    override fun getClassNames(packageFqName: FqName): Set<String>? {
        // Returns null for every package.
        return null
    }
}
