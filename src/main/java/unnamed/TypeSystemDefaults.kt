/*
 * Merges TypeSystemContextBase and TypeSystemContext into one interface and adds no members of its
 * own.
 */
package unnamed

interface TypeSystemDefaults : TypeSystemContextBase, TypeSystemContext
