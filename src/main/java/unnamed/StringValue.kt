/*
 * Wraps a string constant that prints in quotes and has the module's built-in String type.
 */
package unnamed

class StringValue(value: String) : ConstantValue<String>(value) {
    override fun toString() = "\"$value\""
    override fun getType(module: ModuleDescriptor): KotlinType {
        return module.builtIns.stringType
    }

}
