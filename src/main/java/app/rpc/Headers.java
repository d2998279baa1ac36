package app.rpc;

import java.util.LinkedHashMap;

// Request headers by name.
public final class Headers extends LinkedHashMap<String, String> {
}
