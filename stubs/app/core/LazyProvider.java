/* Stand-in for Dagger's Lazy (dagger.Lazy, shaded into app.core as Play Core ships it), which no registry here
 * serves: the lazily computed value that SingletonProvider (a copy of Dagger's DoubleCheck) hands out. */
package app.core;

public interface LazyProvider<T> {
    T get();
}
