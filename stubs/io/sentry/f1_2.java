// Stand-in for Sentry's map token: the object being read, members in reading order.
package io.sentry;

import java.util.LinkedHashMap;
import java.util.Map;

public final class f1_2 implements d1_2 {
    public final Map<String, Object> a = new LinkedHashMap<>();

    @Override
    public Object getValue() {
        return a;
    }
}
