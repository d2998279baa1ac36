// Stand-in for Sentry's JSON object serializer: writes any value through an ObjectWriter.
package io.sentry;

import helpers.ReflectionSerializer;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class JsonObjectSerializer {
    public ReflectionSerializer reflectionSerializer;

    // Maps, collections, arrays, strings, numbers, booleans and null as JSON; other objects by their fields.
    public void serialize(ObjectWriter writer, ILogger logger, Object object) {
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
                serialize(writer, logger, entry.getValue());
            }
            writer.endObject();
        } else if (object instanceof Collection) {
            serialize(writer, logger, ((Collection<?>) object).toArray());
        } else if (object.getClass().isArray()) {
            writer.beginArray();
            for (int i = 0; i < Array.getLength(object); i++) {
                serialize(writer, logger, Array.get(object, i));
            }
            writer.endArray();
        } else {
            // Dates, enums and JsonSerializable values also land here; Sentry writes dates as ISO
            // text, enums by name and JsonSerializable through its own serialize.
            serialize(writer, logger, reflectionSerializer.serialize(object, 1));
        }
    }
}
