package com.plugin.core.app;

import com.plugin.startup.Binding;

/** A licensed product or plug-in, known by its id (the product code) and its name. */
public final class ProductBinding implements Binding {
  private final String id;
  private final String name;

  private ProductBinding(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public static ProductBinding create(String id, String name, long key) {
    return new ProductBinding(id, name);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String pluginId() {
    return id;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ProductBinding && java.util.Objects.equals(id, ((ProductBinding) other).id);
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hashCode(id);
  }

  @Override
  public String toString() {
    return name;
  }
}
