package com.P.K.P.cache;

/** The registry's answer to whether a handler may become a product's license. */
final class Checker {
  private final boolean accepted;

  Checker(boolean accepted) {
    this.accepted = accepted;
  }

  boolean isAccepted() {
    return accepted;
  }
}
