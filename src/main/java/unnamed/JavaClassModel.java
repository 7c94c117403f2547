/*
 * Describes one Java class for a class-structure reader: its constructors, fields, method names,
 * nested classes, supertypes, type parameters and kind flags. It combines the classifier, modifier
 * and modifier-list views it extends.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface JavaClassModel extends JavaClassifier, ModifierOwner, JavaModifierListOwner {
    @NotNull
    Collection<JavaConstructor> getConstructors();

    @NotNull
    Collection<JavaField> getFields();

    @Nullable
    LightClassOriginKind getOriginKind();

    /**
     * Gives the fully qualified name of the enclosing method, not a method model, or null.
     */
    @Nullable
    FqName getEnclosingMethod();

    boolean isSealed();

    @Nullable
    JavaClassModel getOuterClass();

    @NotNull
    Collection<JavaTypeParameter> getTypeParameters();

    boolean isInnerClass();

    boolean isEnum();

    /**
     * Unlike the constructor and field getters, this returns only method names as Name values.
     */
    @NotNull
    Collection<Name> getMethods();

    boolean isAnnotationType();

    @NotNull
    Collection<JavaNestedClass> getNestedClasses();

    @NotNull
    Collection<JavaClassifierType> getAllSupertypes();

    boolean isInterface();

    boolean isAbstract2();

    @NotNull
    Collection<JavaClassifierType> getSupertypes();
}
