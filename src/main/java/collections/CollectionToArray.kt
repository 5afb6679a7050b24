package collections

@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

/**
 * Copies in iteration order. An empty collection gets the shared EMPTY_ARRAY, so the result is not
 * always a fresh array.
 */
public fun Collection<*>.collectionToArray(): Array<Any?> {
  val size = this.size
  if (size == 0) return EMPTY_ARRAY
  val it = iterator()
  // size can be stale, so an empty iterator is checked as well.
  if (!it.hasNext()) return EMPTY_ARRAY
  var result = arrayOfNulls<Any>(size)
  var i = 0
  while (true) {
    result[i++] = it.next()
    if (i >= result.size) {
        // the collection holds more items than its size reported, enlarge the array
        if (!it.hasNext()) return result
        // Grows by about half, e.g. i = 10 gives 31 ushr 1 = 15.
        var newSize = (i * 3 + 1) ushr 1
        if (newSize <= i) {
            newSize = Int.MAX_VALUE - 2
            if (i >= newSize) throw OutOfMemoryError()
        }
        result = result.copyOf(newSize)
    } else if (!it.hasNext()) return result.copyOf(i)
  }
}

public fun Collection<*>.collectionToTypedArray(array: Array<Any?>): Array<Any?> {
  val size = this.size
  if (size == 0) {
    // A null after the last element marks where the contents end.
    if (array.size > 0) array[0] = null
    return array
  }
  val it = iterator()
  if (!it.hasNext()) {
    if (array.size > 0) array[0] = null
    return array
  }
  // A new array keeps the runtime component type of the given one.
  var result = if (size > array.size) {
      @Suppress("UNCHECKED_CAST")
      java.lang.reflect.Array.newInstance(array.javaClass.componentType!!, size) as Array<Any?>
  } else {
      array
  }
  var i = 0
  while (true) {
    result[i++] = it.next()
    if (i >= result.size) {
        // the collection holds more items than its size reported, enlarge the array
        if (!it.hasNext()) return result
        var newSize = (i * 3 + 1) ushr 1
        if (newSize <= i) {
            newSize = Int.MAX_VALUE - 2
            if (i >= newSize) throw OutOfMemoryError()
        }
        result = result.copyOf(newSize)
    } else if (!it.hasNext()) {
        // the given array was filled in place: mark the end with null
        if (result === array) {
            array[i] = null
            return array
        }
        return result.copyOf(i)
    }
  }
}
