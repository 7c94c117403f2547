/*
 * Wraps a ConstantInput as a constant whose type comes from the input itself, whatever module is
 * passed.
 */
package unnamed

class ValueTypeConstant(value: ConstantInput) : ConstantValue<ConstantInput>(value) {
  override fun getType(module: ModuleDescriptor): KotlinType = value.getType()
}
