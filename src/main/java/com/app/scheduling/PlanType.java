package com.app.scheduling;

/** How a license is had on the license option: through the account, an activation code or a licence server. */
public enum PlanType {
  Subscription, ActivationCode, LicenseServer
}
