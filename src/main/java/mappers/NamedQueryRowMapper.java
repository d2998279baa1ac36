/*
 * Turns one cursor row of a named query into a NamedQuery. The name comes from the constructor,
 * and the stored query bytes are decoded with a RemoteSerializer reached through the cache holder.
 */
package mappers;

import android.database.Cursor;
import bundle.NamedQuery;
import bundleproto.BundledQueryMessage;
import io.sentry.PairHolder;
import java.util.function.Function;
import model.*;
import remote.RemoteSerializer;
import shared.TaggedHolder;

public final class NamedQueryRowMapper implements Function<Cursor, NamedQuery> {
    private final PairHolder cache;
    private final String name;

    public NamedQueryRowMapper(int unused, PairHolder cache, String name) {
        this.cache = cache;
        this.name = name;
    }

    @Override
    public NamedQuery apply(Cursor row) {
        // The serializer is fetched again for every row, through cache.second as a TaggedHolder;
        // any other object there makes a cast throw ClassCastException.
        RemoteSerializer serializer = (RemoteSerializer) ((TaggedHolder) cache.second).value;
        // Column 2 holds the serialized query bytes, and columns 0 and 1 hold the read time's
        // seconds and nanos, matching named_queries without its name column.
        BundledQueryMessage message = BundledQueryMessage.parseFrom(row.getBlob(2));
        return new NamedQuery(name, serializer.decodeBundledQuery(message), new SnapshotVersion(new Timestamp(row.getLong(0), row.getInt(1))));
    }
}
