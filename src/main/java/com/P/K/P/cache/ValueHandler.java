package com.P.K.P.cache;

/** Receives the events of {@link JsonBinder}; a false answer skips a subtree or stops the parse. */
interface ValueHandler {
  boolean acceptsField(String parentField);

  boolean endsObject(String name);

  boolean acceptsValue(String name, String text);

  boolean startsArray(String name);

  boolean endsArray(String name);
}
