/*
 * Collects streamed parse events into nested LinkedHashMaps and ArrayLists, keeping the still-open
 * containers on a stack, and binds the result once the outermost container closes.
 */
package com.P.K.P.cache;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the document as nested maps and lists, then binds the whole document, or its field
 * {@code fieldName}, through the root binding.
 */
class NamedBinding implements ValueHandler {
  private final String fieldName;
  private final Binding root;
  private final Deque<Object> open = new ArrayDeque<>();
  Object tree;
  Object value;

  NamedBinding(String fieldName, Binding root) {
    this.fieldName = fieldName;
    this.root = root;
  }

  @Override
  public boolean acceptsField(String parentField) {
    return push(parentField, new LinkedHashMap<String, Object>());
  }

  @Override
  public boolean endsObject(String name) {
    return pop();
  }

  @Override
  public boolean acceptsValue(String name, String text) {
    add(name, text);
    return true;
  }

  @Override
  public boolean startsArray(String name) {
    return push(name, new ArrayList<Object>());
  }

  @Override
  public boolean endsArray(String name) {
    return pop();
  }

  /**
   * A new container is first attached to its parent, or becomes the tree when nothing is open, and
   * only then receives what follows.
   */
  private boolean push(String name, Object container) {
    add(name, container);
    open.push(container);
    return true;
  }

  @SuppressWarnings("unchecked")
  private void add(String name, Object item) {
    // Inside a list the name is ignored and items are appended in arrival order.
    if (open.isEmpty()) {
      tree = item;
    } else if (open.peek() instanceof Map) {
      ((Map<String, Object>) open.peek()).put(name, item);
    } else {
      ((List<Object>) open.peek()).add(item);
    }
  }

  /**
   * For {"licenses":[{"id":"a"}]} the third pop empties the stack and binds tree.get("licenses");
   * with a field name the root must be an object, and a lone top-level scalar is never bound.
   */
  private boolean pop() {
    open.pop();
    if (open.isEmpty()) {
      value = root.bind(fieldName == null ? tree : ((Map<?, ?>) tree).get(fieldName));
    }
    return true;
  }
}
