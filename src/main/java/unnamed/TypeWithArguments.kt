/*
 * Describes an annotated type made of a classifier and type arguments, with a source container.
 */
package unnamed

interface TypeWithArguments : Annotated {

    /**
     * Both flags default to false unless an implementer overrides them.
     */
    val isMarkedNullable: Boolean
        get() = false

    val isError: Boolean
        get() = false

    val sourceContainer: JavaClassModel?

    val classifier: ClassId?

    val arguments: Collection<BaseAdProvider>

}
