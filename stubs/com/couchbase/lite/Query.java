/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Couchbase Lite's Select, From, Where and OrderBy steps in one class. */
public final class Query {
    private final SelectResult[] select;
    private Database database;
    private Expression where;
    private Ordering[] orderings = new Ordering[0];

    Query(SelectResult[] select) {
        this.select = select;
    }

    public Query from(DataSource source) {
        this.database = source.database;
        return this;
    }

    public Query where(Expression condition) {
        this.where = condition;
        return this;
    }

    public Query orderBy(Ordering... orderings) {
        this.orderings = orderings;
        return this;
    }

    public ResultSet execute() throws CouchbaseLiteException {
        List<Map.Entry<String, Map<String, Object>>> rows = new ArrayList<>();
        // Every stored document is loaded and tested against the condition in memory here, unlike
        // Couchbase Lite, which turns the query into SQL for its SQLite store.
        for (Map.Entry<String, Map<String, Object>> row : database.allDocuments().entrySet()) {
            if (where == null || Boolean.TRUE.equals(where.evaluate(row.getKey(), row.getValue()))) {
                rows.add(row);
            }
        }
        Comparator<Map.Entry<String, Map<String, Object>>> order = null;
        for (Ordering ordering : orderings) {
            order = order == null ? ordering.comparator() : order.thenComparing(ordering.comparator());
        }
        if (order != null) rows.sort(order);
        List<Result> results = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> row : rows) {
            Object[] values = new Object[select.length];
            for (int i = 0; i < select.length; i++) {
                values[i] = select[i].expression.evaluate(row.getKey(), row.getValue());
            }
            results.add(new Result(Arrays.asList(values)));
        }
        return new ResultSet(results);
    }
}
