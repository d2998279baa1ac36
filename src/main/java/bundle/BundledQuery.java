/*
 * A query target together with its int limit type.
 */
package bundle;

import core.Query;

public final class BundledQuery {
    public final Query target;
    public final int limitType; // 1 limits to the first results, 2 to the last

    public BundledQuery(Query target, int limitType) {
        this.target = target;
        this.limitType = limitType;
    }
}
