package unnamed

/**
 * Looks up the given Java class and returns its Kotlin class, or null if it is not found
 */
fun ClassFinder.findClassDescriptor(javaClass: JavaClassModel): ClassDescriptor2? =
    findClass(javaClass)?.kotlinClass

/**
 * Looks up the given ClassId and returns its Kotlin class, or null if it is not found
 */
fun ClassFinder.findClassDescriptorById(classId: ClassId): ClassDescriptor2? =
    findClassById(classId)?.kotlinClass
