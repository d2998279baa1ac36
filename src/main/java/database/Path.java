package database;

import java.util.Arrays;
import java.util.stream.Collectors;

public class Path {
    // Normalized to "/a/b"; the root is "/".
    public final String path;

    public Path(String path) {
        this.path = "/" + Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).collect(Collectors.joining("/"));
    }

    public final boolean isEmpty() {
        return path.length() == 1;
    }

    @Override
    public final String toString() {
        return path;
    }
}
