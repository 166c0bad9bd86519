package com.dalvarel.state;

import com.app.scheduling.Signal;

/** The values the licenses list's model holds besides the licenses. */
public final class LicenseKeys {
  private LicenseKeys() {}

  /** Whose licenses are listed (a {@link com.dalvarel.LicenseInfo}, while it is known). */
  public static final Signal<LoadResult> CURRENT_LICENSE = new Signal<>();
}
