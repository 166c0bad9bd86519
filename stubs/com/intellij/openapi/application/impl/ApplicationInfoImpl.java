// Stand-in for the host platform's ApplicationInfoImpl: the application's name, version and product code, as the
// example sets them up, and from settings (system properties) its subscription e-mails, product.subscription.form
// (none: no subscription e-mails) and product.subscription.tips (true: the tips e-mails are offered), and whether it
// is a preview build, product.eap (true: a preview build).
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static volatile ApplicationInfoImpl instance = new ApplicationInfoImpl("", "", null);

  private final String fullName;
  private volatile String versionName;
  private final String productCode;

  private ApplicationInfoImpl(String fullName, String versionName, String productCode) {
    this.fullName = fullName;
    this.versionName = versionName;
    this.productCode = productCode;
  }

  /** Sets up the stand-in application. */
  public static void setUp(String fullName, String versionName, String productCode) {
    instance = new ApplicationInfoImpl(fullName, versionName, productCode);
  }

  public static ApplicationInfoImpl getShadowInstance() {
    return instance;
  }

  public String getFullApplicationName() {
    return fullName;
  }

  public String getVersionName() {
    return versionName;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  public String getProductCode() {
    return productCode;
  }

  public boolean isEAP() {
    return Boolean.getBoolean("product.eap");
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
