// Stand-in for the host platform's ContainerUtil: collection helpers.
package com.intellij.util.containers;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class ContainerUtil {
  private ContainerUtil() {}

  public static <T, V> List<V> map(Collection<? extends T> items, Function<? super T, ? extends V> mapping) {
    return items.stream().map(mapping).collect(Collectors.toList());
  }
}
