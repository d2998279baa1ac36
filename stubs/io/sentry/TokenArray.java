// Stand-in for Sentry's array token: the list being read.
package io.sentry;

import java.util.ArrayList;
import java.util.List;

public final class TokenArray implements Token {
    public final List<Object> value = new ArrayList<>();

    @Override
    public Object getValue() {
        return value;
    }
}
