package unnamed

/**
 * Annotation argument holding an array of values; each value is wrapped into its own argument.
 */
class WrappedValueList(name: Name?, private val values: Array<Any?>) : AnnotationArgument(name), ArrayHolder {
    override fun wrapAll(): List<AnnotationArgument> = values.map { createAnnotationArgument(it!!, null) }
}
