/*
 * Named configuration key that is kept in a static name-to-key registry.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class ConfigKey {
    public static final Map<String, ConfigKey> registry = new HashMap<>();
    public final String name;

    // Each key registers itself under its name.
    public ConfigKey(String name) {
        this.name = name;
        // A second key with the same name replaces the first in registry; keys compare by
        // identity, as equals is not overridden.
        registry.put(name, this);
    }
}
