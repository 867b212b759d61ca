/*
 * Caches the first value an underlying ValueProvider returns and hands that same value to every
 * later get, using double-checked locking over volatile fields. wrap and wrapLazy return an
 * existing instance as it is instead of wrapping it again. get throws if a reentrant call has
 * already stored a different value.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SingletonProvider<T> implements ValueProvider, LazyProvider {

    /**
     * Sentinel meaning no value yet, so that a null result can still be cached.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile ValueProvider<T> provider;
    private volatile Object value = UNINITIALIZED;

    private SingletonProvider(ValueProvider<T> provider) {
        this.provider = provider;
    }

    public static <P extends ValueProvider<T>, T> ValueProvider<T> wrap(P provider) {
        Intrinsics.checkNotNull(provider);
        if (!(provider instanceof SingletonProvider)) {
            return new SingletonProvider<>(provider);
        }
        return provider;
    }

    public static <P extends ValueProvider<T>, T> LazyProvider<T> wrapLazy(P provider) {
        // Anything already lazy is returned as it is; the null check only guards the wrapping
        // path.
        if (provider instanceof LazyProvider) {
            return (LazyProvider<T>) provider;
        }
        Intrinsics.checkNotNull(provider);
        return new SingletonProvider<>(provider);
    }

    @Override
    public final T get() {
        Object result = this.value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.value;
                if (result == UNINITIALIZED) {
                    result = this.provider.get();

                    // Re-read because provider.get can call back into this same get on the same
                    // thread (the lock is reentrant) and store a value first; a different result
                    // then throws.
                    Object currentValue = this.value;
                    if (currentValue != UNINITIALIZED && currentValue != result) {
                        String currentValueString = String.valueOf(currentValue);
                        String resultString = String.valueOf(result);
                        throw new IllegalStateException(
                                new StringBuilder(118 + String.valueOf(currentValueString).length() + String.valueOf(resultString).length())
                                        .append("Scoped provider was invoked recursively returning different results: ")
                                        .append(currentValueString)
                                        .append(" & ")
                                        .append(resultString)
                                        .append(". This is likely due to a circular dependency.")
                                        .toString());
                    }
                    this.value = result;
                    // The provider is dropped once a value is stored; later calls never reach it,
                    // because value is no longer the sentinel.
                    this.provider = null;
                }
            }
        }
        return (T) result;
    }
}
