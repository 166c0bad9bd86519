// Stand-in for the host platform's ContainerUtil: collection helpers.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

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
    // A matching null element gives false here, whereas the platform's exists returns true for any
    // match.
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

  public static <T, V> List<V> map(Collection<? extends T> items, Function<? super T, ? extends V> mapping) {
    return items.stream().map(mapping).collect(Collectors.toList());
  }
}
