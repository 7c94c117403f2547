/*
 * Marker interface adding no members beyond those of AnnotatedOwner.
 */
package unnamed

interface PackageFragmentOwner : AnnotatedOwner
