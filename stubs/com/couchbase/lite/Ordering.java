/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import java.util.Comparator;
import java.util.Map;

/** Sorts by an expression's value: missing values first, numbers by value, the rest as text. */
public final class Ordering {
    final Expression expression;
    final boolean ascending;

    private Ordering(Expression expression, boolean ascending) {
        this.expression = expression;
        this.ascending = ascending;
    }

    public static Ordering expression(Expression expression) {
        return new Ordering(expression, true);
    }

    public Ordering descending() {
        return new Ordering(expression, false);
    }

    Comparator<Map.Entry<String, Map<String, Object>>> comparator() {
        Comparator<Map.Entry<String, Map<String, Object>>> order = (a, b) -> compare(
                expression.evaluate(a.getKey(), a.getValue()), expression.evaluate(b.getKey(), b.getValue()));
        return ascending ? order : order.reversed();
    }

    private static int compare(Object left, Object right) {
        if (left == null || right == null) return left == null ? (right == null ? 0 : -1) : 1;
        if (left instanceof Number && right instanceof Number) {
            return Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
        }
        // Mixed types compare as text here; Couchbase Lite orders values by type first.
        return String.valueOf(left).compareTo(String.valueOf(right));
    }
}
