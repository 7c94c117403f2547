/*
 * Wraps a Boolean constant and reports the module's built-in boolean type as its type.
 */
package unnamed

class BooleanConstantType(value: Boolean) : ConstantValue<Boolean>(value) {

    override fun getType(module: ModuleDescriptor): KotlinType2 {
        return module.builtIns.booleanType
    }
}
