/*
 * At construction it gathers the serialized names of all non-static fields declared on the bean
 * class and its superclasses. fastjson then writes a property only if its name is among them and
 * its value is non-null.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/** Lets through only the report bean's own fields that hold a value (not its getters' extra properties). */
public class ReportPropertyFilter implements PropertyFilter {

    private final Set<String> names = new HashSet<>();

    public ReportPropertyFilter(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                JSONField annotation = field.getAnnotation(JSONField.class);
                // A non-empty JSONField name replaces the field name, matching the property name
                // fastjson writes for that field.
                names.add(annotation != null && !annotation.name().isEmpty() ? annotation.name() : field.getName());
            }
        }
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        return value != null && names.contains(name);
    }
}
