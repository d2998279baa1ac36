/*
 * Keeps two maps: one from key pairs to primitive constructors and one from classes to wrappers.
 */
package registry;

import primitives.PrimitiveWrapper;

import java.util.HashMap;
import java.util.Map;

public final class PrimitiveRegistry {
    public final Map<PrimitiveKey, PrimitiveConstructor> constructors;
    public final Map<Class<?>, PrimitiveWrapper> wrappers;

    public PrimitiveRegistry(Map<PrimitiveKey, PrimitiveConstructor> constructors, Map<Class<?>, PrimitiveWrapper> wrappers) {
        // Copies both maps, so later changes to the caller's maps are not seen here. The fields
        // are final but still point to mutable HashMaps.
        this.constructors = new HashMap<>(constructors);
        this.wrappers = new HashMap<>(wrappers);
    }
}
