package com.plugin.startup;

/** What the user chose to do about a product that has no license. */
public enum LicenseAction {
  RequestFreeLicense,
  EnterPaidLicense
}
