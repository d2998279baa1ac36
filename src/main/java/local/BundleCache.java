/*
 * Contract for saving and looking up bundle metadata by bundle id, and named queries by query
 * name.
 */
package local;

import bundle.BundleMetadata;
import bundle.NamedQuery;

public interface BundleCache {
    void saveBundle(BundleMetadata bundleMetadata);

    BundleMetadata getBundleMetadata(String bundleId);

    void saveNamedQuery(NamedQuery namedQuery);

    NamedQuery getNamedQuery(String queryName);
}
