/*
 * BasePath for resource locations, built from a segment list or from a slash-separated string.
 */
package model;

import java.util.Arrays;
import java.util.List;

public final class ResourcePath extends BasePath {
    public ResourcePath(List<String> segments) {
        super(segments);
    }

    public static ResourcePath fromString(String path) {
        // rooms/r1 gives [rooms, r1] and an empty string gives no segments; split drops trailing
        // empty parts, so rooms/ gives [rooms].
        return new ResourcePath(path.isEmpty() ? List.of() : Arrays.asList(path.split("/")));
    }
}
