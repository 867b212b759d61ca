/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

public final class SelectResult {
    final Expression expression;

    private SelectResult(Expression expression) {
        this.expression = expression;
    }

    public static SelectResult expression(Expression expression) {
        return new SelectResult(expression);
    }
}
