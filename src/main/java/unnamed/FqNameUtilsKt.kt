/*
 * Builds a child FqName by appending one identifier segment to a parent FqName or to a package
 * reference.
 */
package unnamed

fun childFqName(fqName: FqName, name: String): FqName = fqName.childOf(name)
/**
 * Appends the identifier, then calls toSafe so the result comes back as an FqName.
 */
private fun PackageRef.childValue(name: String): FqName =
    this.child(Name.identifier(name)).toSafe()

private fun FqName.childOf(name: String): FqName =
    this.child(Name.identifier(name))

fun PackageRef.packageChildName(name: String): FqName = childValue(name)
