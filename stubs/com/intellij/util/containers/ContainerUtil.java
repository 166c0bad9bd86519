// Stand-in for the host platform's ContainerUtil: collection helpers.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;
import java.util.ArrayList;
import java.util.List;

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

  public static <T> List<T> filter(T[] items, Condition<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T item : items) {
      if (condition.value(item)) {
        result.add(item);
      }
    }
    return result;
  }
}
