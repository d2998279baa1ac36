// Stand-in for Sentry's JSON object serializer: writes any value through an ObjectWriter.
package com.google.android.gms.common;

import helpers.ReflectionSerializer;
import io.sentry.ILogger;
import io.sentry.ObjectWriter;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class g_2 {
    public ReflectionSerializer a;

    // Maps, collections, arrays, strings, numbers, booleans and null as JSON; other objects by their fields.
    public void v(ObjectWriter writer, ILogger logger, Object object) {
        if (object == null) {
            writer.nullValue();
        } else if (object instanceof String || object instanceof Character) {
            writer.value(object.toString());
        } else if (object instanceof Boolean) {
            writer.value((Boolean) object);
        } else if (object instanceof Number) {
            writer.value((Number) object);
        } else if (object instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                writer.name(String.valueOf(entry.getKey()));
                v(writer, logger, entry.getValue());
            }
            writer.endObject();
        } else if (object instanceof Collection) {
            v(writer, logger, ((Collection<?>) object).toArray());
        } else if (object.getClass().isArray()) {
            writer.beginArray();
            for (int i = 0; i < Array.getLength(object); i++) {
                v(writer, logger, Array.get(object, i));
            }
            writer.endArray();
        } else {
            v(writer, logger, a.serialize(object, 1));
        }
    }
}
