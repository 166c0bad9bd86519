package com.P.K.P.cache;

import java.util.ArrayList;
import java.util.List;

/** Binds the document through the item binding, then through each secondary binding. */
final class VarargBinding extends NamedBinding {
  private final Binding[] secondary;

  VarargBinding(Binding[] secondary, Binding item) {
    super(null, item);
    this.secondary = secondary;
  }

  Object value() {
    List<Object> values = new ArrayList<>();
    values.add(value);
    for (Binding binding : secondary) {
      values.add(binding.bind(tree));
    }
    return values;
  }
}
