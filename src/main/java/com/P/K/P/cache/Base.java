package com.P.K.P.cache;

/** The part of a licensing context that names it for debugging and keeps its sign-in credentials. */
abstract class Base {
  final String debugName;
  private final CredentialStore credentials = new CredentialStore();

  Base(OuterRegistry registry, String debugName) {
    this.debugName = debugName;
  }

  /** One store for the context, so that its sign-in clients share the signed-in account. */
  public CredentialStore getConnectionSettings() {
    return credentials;
  }
}
