package com.app.scheduling;

import com.plugin.startup.LicenseException;

/** The product has no license source that can ask for a trial. */
class TrialNotSupportedException extends LicenseException {
  TrialNotSupportedException(String message) {
    super(message);
  }
}
