package com.P.K.P.cache;

/** A product's display name and license scope. */
public final class Info {
  private final String name;
  private final String scope;

  public Info(String name, String scope) {
    this.name = name;
    this.scope = scope;
  }

  String getName() {
    return name;
  }

  String getScope() {
    return scope;
  }
}
