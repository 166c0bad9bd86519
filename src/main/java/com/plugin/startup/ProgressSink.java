/*
 * Declares what the license check needs from its host UI: the message boxes, each product's texts
 * and purchase address, and the choice of a license action. LicenseCheck reaches it through
 * AppSettings.getLinks and asks for that choice only when a product lacks a valid key.
 */
package com.plugin.startup;

import com.P.K.P.cache.ConfigException;
import com.app.client.plugin.PluginServices;
import com.P.K.P.pluginlist.TextProvider;
import com.plugin.api.model.Key2;
import java.util.List;

/** The message boxes, texts and addresses of the license check. */
public interface ProgressSink {
  boolean hasFreeOption();

  void showErrorDialog(Binding binding);

  void showExceptionDialog(Binding binding, ConfigException e);

  List<String> buildDetailLines(Binding binding, Key2 key);

  /**
   * As LicenseCheck calls it, plugin is true for any product but the context's owner, and canTrial
   * is true when the product never had a key.
   */
  LicenseAction chooseLicenseAction(Binding binding, boolean plugin, boolean canTrial);

  boolean confirmPurchase(Binding binding, boolean plugin, boolean canTrial);

  void showPurchaseDialog(Binding binding, boolean plugin, boolean canTrial);

  String getLicenseText(Binding binding, boolean plugin);

  /**
   * An alias that returns the license text unchanged.
   */
  default String getText(Binding binding, boolean plugin) { return getLicenseText(binding, plugin); }

  String getPurchaseUrl(Binding binding, boolean plugin);

  TextProvider getHost();

  /**
   * Defaults to the shared PluginServices instance.
   */
  default PluginServices getAccountLinks() { return PluginServices.get(); }
}
