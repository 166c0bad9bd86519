// Stand-in for the host platform's ContainerUtil: searches in collections.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

public final class ContainerUtil {
  private ContainerUtil() {}

  public static <T> T find(Iterable<? extends T> items, Condition<? super T> condition) {
    for (T item : items) {
      if (condition.value(item)) {
        return item;
      }
    }
    return null;
  }

  public static <T> boolean exists(Iterable<? extends T> items, Condition<? super T> condition) {
    return find(items, condition) != null;
  }
}
