/*
 * A path plus the wire parameters that describe one query.
 */
package app.query;

import app.sync.NodePath;
import java.util.Map;

public final class QuerySpec {
    public final NodePath path;
    // Wire parameters: "i" orders by an index; limits and ranges filter.
    public final Map<String, Object> params;

    public QuerySpec(NodePath path, Map<String, Object> params) {
        this.path = path;
        this.params = params;
    }

    public boolean loadsAllData() {
        // An empty map is true, as is one holding only "i"; any other key makes it false.
        return params.keySet().stream().allMatch("i"::equals);
    }
}
