package com.P.K.P.cache;

/** The part of a licensing context that names it for debugging. */
abstract class Base {
  final String debugName;

  Base(OuterRegistry registry, String debugName) {
    this.debugName = debugName;
  }
}
