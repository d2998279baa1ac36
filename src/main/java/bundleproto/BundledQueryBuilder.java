/*
 * Collects parent, structured query and limit type through setters, and build then makes a
 * BundledQueryMessage from them.
 */
package bundleproto;

public final class BundledQueryBuilder {
    String parent;
    String structuredQuery;
    LimitType limitType;

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setStructuredQuery(String structuredQuery) {
        this.structuredQuery = structuredQuery;
    }

    public void setLimitType(LimitType limitType) {
        this.limitType = limitType;
    }

    public BundledQueryMessage build() {
        // Unset fields are passed as null, and toByteArray needs limitType to have been set.
        return new BundledQueryMessage(parent, structuredQuery, limitType);
    }
}
