package com.dalvarel;

/** Whose licenses the list shows: the signed-in account, by its name. */
public interface LicenseInfo {
  String getDisplayName();
}
