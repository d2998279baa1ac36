/*
 * Fetch outcomes ranked Complete above CompleteNoChange above Fail; compare by rank, as the
 * ordinal order runs the other way.
 */
package app.core;

public enum FetchStatus {
    Complete(2), CompleteNoChange(1), Fail(0);

    public final int rank;

    FetchStatus(int rank) {
        this.rank = rank;
    }
}
