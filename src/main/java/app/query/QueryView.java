/*
 * Wraps the QuerySpec that a view answers.
 */
package app.query;

public final class QueryView {
    public final QuerySpec query;

    public QueryView(QuerySpec query) {
        this.query = query;
    }
}
