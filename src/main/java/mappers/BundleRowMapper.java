/*
 * Turns one cursor row of bundle metadata into a BundleMetadata, taking the bundle id from the
 * constructor rather than from the row.
 */
package mappers;

import android.database.Cursor;
import bundle.BundleMetadata;
import java.util.function.Function;
import model.*;

public final class BundleRowMapper implements Function<Cursor, BundleMetadata> {
    private final String bundleId;

    public BundleRowMapper(String bundleId, int unused) {
        this.bundleId = bundleId;
    }

    @Override
    public BundleMetadata apply(Cursor row) {
        // Columns are read by position: schema version, creation seconds, creation nanos, total
        // documents, then total bytes. These are the bundles columns without bundle_id, so the
        // query must select them in that order.
        return new BundleMetadata(bundleId, row.getInt(0), new SnapshotVersion(new Timestamp(row.getLong(1), row.getInt(2))), row.getInt(3), row.getLong(4));
    }
}
