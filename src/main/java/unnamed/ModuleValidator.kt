/*
 * Throws InvalidModuleException when the descriptor lacks the invalid-module notifier capability;
 * otherwise hands the descriptor to that notifier.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.InvalidModuleException

private val INVALID_MODULE_NOTIFIER = ModuleCapability<InvalidModuleNotifier>("InvalidModuleNotifier")

fun ModuleDescriptor.assertValid() {
    val notifier = getCapability(INVALID_MODULE_NOTIFIER)
        ?: throw InvalidModuleException("Accessing invalid module descriptor " + this)
    notifier.notifyModuleInvalidated(this)
}
