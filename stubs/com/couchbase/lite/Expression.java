/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import java.util.Map;

/** A value worked out for one document; a property the document lacks is null. */
public abstract class Expression {
    abstract Object evaluate(String id, Map<String, Object> properties);

    public static Expression property(String name) {
        return new Expression() {
            @Override
            Object evaluate(String id, Map<String, Object> properties) {
                return properties.get(name);
            }
        };
    }

    public static Expression string(String value) {
        return constant(value);
    }

    public static Expression intValue(int value) {
        return constant(value);
    }

    private static Expression constant(Object value) {
        return new Expression() {
            @Override
            Object evaluate(String id, Map<String, Object> properties) {
                return value;
            }
        };
    }

    /** True when both sides have a value and the values are equal; numbers compare by value. */
    public Expression equalTo(Expression other) {
        Expression self = this;
        return new Expression() {
            @Override
            Object evaluate(String id, Map<String, Object> properties) {
                Object left = self.evaluate(id, properties);
                Object right = other.evaluate(id, properties);
                if (left == null || right == null) return false;
                if (left instanceof Number && right instanceof Number) {
                    return ((Number) left).doubleValue() == ((Number) right).doubleValue();
                }
                return left.equals(right);
            }
        };
    }

    public Expression and(Expression other) {
        Expression self = this;
        return new Expression() {
            @Override
            Object evaluate(String id, Map<String, Object> properties) {
                return Boolean.TRUE.equals(self.evaluate(id, properties))
                        && Boolean.TRUE.equals(other.evaluate(id, properties));
            }
        };
    }
}
