/*
 * Holds the query views at one location and finds the one that covers all its data.
 */
package app.sync;

import app.query.QueryView;
import java.util.ArrayList;
import java.util.List;

public final class SyncNode {
    private final List<QueryView> views;

    public SyncNode(QueryView... views) {
        // List.of fixes the views and rejects a null entry with NullPointerException.
        this.views = List.of(views);
    }

    public ArrayList<QueryView> views() {
        // A fresh mutable copy on each call; changing it leaves this node untouched.
        return new ArrayList<>(views);
    }

    // The view whose query loads every child at this location, or null.
    public QueryView completeView() {
        // Views are tried in constructor order, so the first all-data view wins.
        for (QueryView view : views) {
            if (view.query.loadsAllData()) {
                return view;
            }
        }
        return null;
    }

    public boolean hasCompleteView() {
        return completeView() != null;
    }
}
