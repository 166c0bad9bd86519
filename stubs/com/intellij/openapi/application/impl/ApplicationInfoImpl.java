// Stand-in for the host platform's ApplicationInfoImpl: the host product's description, from settings (system
// properties): product.name, product.version, product.subscription.form (none: no subscription e-mails) and
// product.subscription.tips (true: the tips e-mails are offered).
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.application.ex.ApplicationInfoEx;

public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  private ApplicationInfoImpl() {}

  public static ApplicationInfoImpl getShadowInstance() {
    return INSTANCE;
  }

  public String getFullApplicationName() {
    return ApplicationNamesInfo.getInstance().getFullProductName() + " " + getVersionName();
  }

  public String getVersionName() {
    return System.getProperty("product.version", "1.0");
  }

  @Override
  public String getSubscriptionFormId() {
    return System.getProperty("product.subscription.form");
  }

  @Override
  public boolean areSubscriptionTipsAvailable() {
    return Boolean.getBoolean("product.subscription.tips");
  }
}
