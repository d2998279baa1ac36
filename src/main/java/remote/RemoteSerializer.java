/*
 * Converts between a Query's resource path and the parent-plus-collection form used for targets
 * and bundled queries.
 */
package remote;

import bundle.BundledQuery;
import bundleproto.BundledQueryMessage;
import bundleproto.LimitType;
import core.Query;
import java.util.List;
import model.ResourcePath;
import proto.QueryTarget;

public final class RemoteSerializer {
    // "rooms/a/messages" goes out as parent "rooms/a" and collection id "messages".
    public QueryTarget encodeQueryTarget(Query target) {
        List<String> segments = target.path.segments;
        // A path of one segment gives an empty parent. A path with no segments makes last -1, and
        // subList throws.
        int last = segments.size() - 1;
        return new QueryTarget(String.join("/", segments.subList(0, last)), segments.get(last));
    }

    public BundledQuery decodeBundledQuery(BundledQueryMessage message) {
        // Rejoins the parent and the collection id into one path, undoing what encodeQueryTarget
        // split.
        ResourcePath path = (ResourcePath) ResourcePath.fromString(message.parent).append(message.structuredQuery);
        // Only LimitType.FIRST maps to 1; every other limit type maps to 2.
        return new BundledQuery(new Query(path), message.limitType == LimitType.FIRST ? 1 : 2);
    }
}
