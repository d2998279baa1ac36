// Stand-in for Sentry's StackItem: one entry of the scope stack, holding its scope values.
package io.sentry;

import java.util.HashMap;
import java.util.Map;

public final class StackItem {
    public final Map<String, Object> scope;

    public StackItem(Map<String, Object> scope) {
        this.scope = scope;
    }

    // The copy gets its own scope map, so later changes to one item do not reach the other.
    public StackItem(StackItem item) {
        this(new HashMap<>(item.scope));
    }
}
