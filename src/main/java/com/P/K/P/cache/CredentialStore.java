package com.P.K.P.cache;

/** Where the sign-in client keeps what it needs to reach the account service. */
public final class CredentialStore {}
