package helpers;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns an object into maps (its instance fields by name), lists and plain values. Containers
 * nested deeper than maxDepth levels become null.
 */
public final class ReflectionSerializer {
    public final int maxDepth;

    public ReflectionSerializer(int maxDepth, int unused) {
        this.maxDepth = maxDepth;
    }

    public Object serialize(Object object, int depth) {
        if (object == null || object instanceof String || object instanceof Number || object instanceof Boolean || object instanceof Character) {
            return object;
        }
        if (object instanceof Enum) {
            return ((Enum<?>) object).name();
        }
        if (depth > maxDepth) {
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (object instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                map.put(String.valueOf(entry.getKey()), serialize(entry.getValue(), depth + 1));
            }
            return map;
        }
        if (object instanceof Collection) {
            object = ((Collection<?>) object).toArray();
        }
        if (object.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(object); i++) {
                list.add(serialize(Array.get(object, i), depth + 1));
            }
            return list;
        }
        try {
            for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    // Fields the module system keeps closed are left out.
                    if (!Modifier.isStatic(field.getModifiers()) && field.trySetAccessible()) {
                        map.put(field.getName(), serialize(field.get(object), depth + 1));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }
}
