package app.core

import java.util.Arrays

/** Returned when the collection has no elements. */
private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

/** Largest array size the growth step may request. */
private const val MAX_SIZE = Int.MAX_VALUE - 2

/**
 * Copies the elements of [collection] into a new array, growing it if the
 * iterator yields more elements than [Collection.size] reported.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY
    val iterator = collection.iterator()
    // The reported size may not match the iteration, so the iterator decides the length.
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // grow by about half, capped near the maximum array size
            var newSize = (index * 3 + 1) ushr 1
            if (newSize <= index) {
                if (index >= MAX_SIZE) throw OutOfMemoryError()
                newSize = MAX_SIZE
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            // Fewer elements than reported, so the result is trimmed.
            return Arrays.copyOf(result, index)
        }
    }
}

/**
 * Copies the elements of [collection] into [array] when it is large enough,
 * otherwise into a new array of the same component type. When [array] is used
 * and has room left, the slot after the last element is set to null.
 */
@Suppress("UNCHECKED_CAST")
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null array is rejected even for an empty collection.
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        // The new array keeps the caller's component type, so the result can still be cast to it.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // grow by about half, capped near the maximum array size
            var newSize = (index * 3 + 1) ushr 1
            if (newSize <= index) {
                if (index >= MAX_SIZE) throw OutOfMemoryError()
                newSize = MAX_SIZE
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                // The null marks the end for callers that reuse a larger array.
                array[index] = null
                return array
            }
            return Arrays.copyOf(result, index)
        }
    }
}
