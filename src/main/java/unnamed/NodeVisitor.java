/*
 * Declares a visitor over descriptor types with one method per concrete kind. Each method gets the
 * node and an extra argument of type D and returns a result of type R, so the same walk can
 * compute different values.
 */
package unnamed;

public interface NodeVisitor<R, D> {

     R visitClassDescriptor(ClassDescriptor n, D arg);

     R visitValueParameterDescriptor(ValueParameterDescriptor n, D arg);

     R visitPropertyDescriptor(PropertyDescriptor n, D arg);

     R visitConstructorDescriptor(ConstructorDescriptor n, D arg);

     R visitTypeParameterDescriptor(TypeParameterDescriptor n, D arg);

     R visitFunctionDescriptor(FunctionDescriptor n, D arg);

     R visitModuleDescriptor(ModuleDescriptor n, D arg);

     R visitPackageFragmentDescriptor(PackageFragmentDescriptor n, D arg);

     R visitScriptDescriptor(ScriptDescriptor n, D arg);

     R visitPackageViewDescriptor(PackageViewDescriptor n, D arg);

     /**
      * Property getters and setters have their own callbacks separate from
      * visitPropertyDescriptor, so an implementation must handle accessors explicitly.
      */
     R visitPropertyGetterDescriptor(PropertyGetterDescriptor n, D arg);

     R visitPropertySetterDescriptor(PropertySetterDescriptor n, D arg);

     R visitTypeAliasDescriptor(TypeAliasDescriptor n, D arg);
}
