package com.P.K.P.cache;

import java.lang.reflect.InvocationHandler;

/** Backs the proxy functions of the key check: a proxied function has no body and gives no value. */
final class FunctionRegistry {
  static final InvocationHandler HANDLER = (proxy, method, args) -> null;

  private FunctionRegistry() {}
}
