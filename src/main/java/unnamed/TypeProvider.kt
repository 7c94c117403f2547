/*
 * Generic contract for recording and looking up per-class values of type T, with class-name, label
 * and supertype queries.
 */
package unnamed

public interface TypeProvider<out T> {
    public fun recordTypeForClass(classType: by4, element: af4)
    public fun getClassName(element: af4): String?
    public fun getClassLabel(classDescriptor: af4): String? = null

    public fun getTypeForClass(element: af4): T?
    public fun getSupertype(kotlinType: by4): by4? = null
    public fun commonSupertype(types: Collection<by4>): by4
}
