package com.app.client.plugin;

import com.P.K.P.cache.LicenseServerClient;

/** The services of the licensing plug-in; here, the addresses of the account pages. */
public final class PluginServices {
  private static final PluginServices INSTANCE = new PluginServices();

  private PluginServices() {}

  public static PluginServices get() {
    return INSTANCE;
  }

  public PluginServices serviceFactory() {
    return this;
  }

  public PluginServices urlBuilder() {
    return this;
  }

  /** The account page of a product's licenses, on the server that the setting names. */
  public String buildUrl(long key, String productKey, String catalogId, String accountName) {
    String server = LicenseServerClient.defaultAddress();
    return server == null ? null : server + "/account/licenses?product=" + productKey + "&catalog=" + catalogId;
  }

  public String build(long key, String productKey, String catalogId, String accountName) {
    return buildUrl(key, productKey, catalogId, accountName);
  }
}
