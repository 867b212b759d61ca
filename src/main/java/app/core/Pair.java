package app.core;

/**
 * A mutable pair that is equal to an {@link androidx.core.util.Pair} holding the same values.
 */
public class Pair<T> {

    T first;
    T second;

    private static boolean equalsNullable(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public void set(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // Matches only androidx.core.util.Pair instances holding equal values, as the class doc describes.
        if (!(o instanceof androidx.core.util.Pair)) {
            return false;
        }
        androidx.core.util.Pair<?, ?> p = (androidx.core.util.Pair<?, ?>) o;
        return equalsNullable(p.first, first) && equalsNullable(p.second, second);
    }

    @Override
    public int hashCode() {
        // XOR of both hashes with null counted as 0; swapping first and second gives the same
        // hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
