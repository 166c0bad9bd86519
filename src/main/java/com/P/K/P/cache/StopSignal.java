package com.P.K.P.cache;

/** Thrown when a handler declines a value; {@link JsonBinder#parseInto} stops there. */
final class StopSignal extends RuntimeException {
  StopSignal() {
    super(null, null, false, false);
  }
}
