// Stand-in for Sentry's map token: the object being read, members in reading order.
package io.sentry;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TokenMap implements Token {
    public final Map<String, Object> value = new LinkedHashMap<>();

    @Override
    public Object getValue() {
        return value;
    }
}
