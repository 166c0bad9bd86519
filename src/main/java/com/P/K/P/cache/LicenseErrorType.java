package com.P.K.P.cache;

/** Which part of the product a sign-in client serves. */
public enum LicenseErrorType {
  EAP, OTHER
}
