package com.P.K.P.cache;

/** The public key that license signatures are checked against. None ships with this build. */
final class KeyMaterial {
  private KeyMaterial() {}

  static String publicKey() {
    return "";
  }
}
