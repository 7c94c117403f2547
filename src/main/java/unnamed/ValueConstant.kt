/*
 * Annotation argument with a fixed non-null value and optional name; null goes to the superclass.
 */
package unnamed

class ValueConstant(name: hr4?, override val value: Any) : AnnotationArgument(name, null), ValueProvider
