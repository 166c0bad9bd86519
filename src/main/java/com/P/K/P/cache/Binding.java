package com.P.K.P.cache;

/** Turns the value read for a JSON field (a Map, a List or the text of a scalar) into an object. */
interface Binding {
  Object bind(Object value);
}
