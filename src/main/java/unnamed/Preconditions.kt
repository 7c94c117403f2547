/*
 * Private inline helpers that take a Boolean condition, one also taking a lazy message.
 */
package unnamed

private inline fun requireWithMessage(value: Boolean, lazyMessage: () -> Any) { }

private inline fun assertValid(value: Boolean) { }
