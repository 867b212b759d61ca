/*
 * Process-wide LRU cache of Lottie compositions keyed by string; a null key makes get return null
 * and put do nothing.
 */
package app.core;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

public class CompositionCache {
  /**
   * No sizeOf override, so the limit counts entries: a 21st insert evicts the least recently used
   * one.
   */
  private final LruCache<String, com.airbnb.lottie.LottieComposition> cache = new LruCache<>(20);

  private static final CompositionCache instance = new CompositionCache();

  CompositionCache() {
  }

  public static CompositionCache getInstance() {
    return instance;
  }

  @Nullable
  public com.airbnb.lottie.LottieComposition get(@Nullable
          String cacheKey) {
    if (cacheKey == null) {
      return null;
    }
    return cache.get(cacheKey);
  }

  public void put(@Nullable
                  String cacheKey, com.airbnb.lottie.LottieComposition composition) {
    if (cacheKey == null) {
      return;
    }
    // LruCache rejects null values, so a null composition throws here.
    cache.put(cacheKey, composition);
  }
}
