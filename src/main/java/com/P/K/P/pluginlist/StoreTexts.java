/*
 * Supplies the license dialogs' texts and store addresses: the title is the host's full product
 * name, messages come from Messages2, and the license text and footer are empty.
 */
package com.P.K.P.pluginlist;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.plugin.startup.Messages2;

/** The texts of the license dialogs and the store's addresses, under the setting store.url (this machine). */
public final class StoreTexts extends TextProvider {
   /**
    * Read on each call, so a change to store.url applies to the next address built; when unset,
    * the local default is used.
    */
   private static String store() {
      return System.getProperty("store.url", "http://localhost:8080");
   }

   @Override
   public String getTitle() {
      return ApplicationNamesInfo.getInstance().getFullProductName();
   }

   @Override
   public String translate(String text) {
      return Messages2.message(text);
   }

   @Override
   public String formatMessage(long key, String first, String second, String third) {
      return Messages2.message(first, second, third);
   }

   @Override
   public String getLicenseText() {
      return "";
   }

   @Override
   public String getFooter() {
      return "";
   }

   @Override
   public String getPurchaseUrl(String productCode) {
      // For example, product code AB gives the store address followed by /buy/AB.
      return store() + "/buy/" + productCode;
   }

   @Override
   public String getDefaultPurchaseUrl() {
      return store() + "/buy";
   }

   @Override
   public String getProductPageUrl(String productCode) {
      return store() + "/product/" + productCode;
   }

   @Override
   public String getDefaultProductPageUrl() {
      return store() + "/product";
   }
}
