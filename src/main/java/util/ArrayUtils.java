package util;
import runtime.Checks;
import runtime.Checks;

import runtime.Checks;

/**
 * Static helpers for searching primitive arrays, with shared empty arrays.
 */
public abstract class ArrayUtils {

  public static final int[] EMPTY_INTS = new int[0];
  public static final Object[] EMPTY_OBJECTS = new Object[0];

  // Returns the index of key, or the bitwise complement of its insertion point.
  public static final int binarySearchInts(
      final int size,
      final int key,
      final int[] array) {
    Checks.checkNotNull(array, "array");
    int low = 0;
    int high = size - 1;
    while (low <= high) {
      // The unsigned shift keeps mid correct even when low + high overflows int.
      final int mid = (low + high) >>> 1;
      final int midVal = array[mid];
      if (midVal < key) {
        low = mid + 1;
      } else if (midVal <= key) {
        return mid;
      } else {
        high = mid - 1;
      }
    }
    // Example: key 5 in [1, 3, 7] ends with low 2 and returns ~2, which is -3.
    return ~low;
  }

  // Returns the index of key, or the bitwise complement of its insertion point.
  public static final int binarySearchLongs(
      final long[] array,
      final int length,
      final long key) {
    Checks.checkNotNull(array, "array");
    int low = 0;
    int high = length - 1;
    while (low <= high) {
      final int mid = (low + high) >>> 1;
      final long midVal = array[mid];
      if (midVal < key) {
        low = mid + 1;
      } else if (midVal <= key) {
        return mid;
      } else {
        high = mid - 1;
      }
    }
    return ~low;
  }
}
