/*
 * Looks up the first annotation whose classifier's 转想玩畅想() value equals fqName, or returns null
 * when none matches.
 */
package unnamed

interface AnnotatedOwner : AdLifecycle {
    fun findAnnotation(fqName: er4): TypeWithArguments? =
        annotations.firstOrNull { it.classifier?.转想玩畅想() == fqName }
}
