/*
 * Pairs annotations, handed to AnnotatedDeclaration, with their PropertyDeclaration.
 */
package unnamed

class PropertyWithAnnotations(
    annotations: fh4,
    private val correspondingProperty: PropertyDeclaration
) : AnnotatedDeclaration(annotations), rf4 {
}
