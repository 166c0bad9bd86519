/*
 * Copies the EncodedConfig captured at construction into the shared AppStrings instance whenever
 * the watched item becomes selected. Several listeners, each holding its own config, can therefore
 * switch which license data AppStrings holds.
 */
package com.P.K.P.pluginlist;

import com.app.common.util.errors.ChannelException;
import com.P.K.P.cache.EncodedConfig;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LicenseSelectionListener implements ItemListener {
   final EncodedConfig licenseData;
   final AppStrings appStrings;

   LicenseSelectionListener(AppStrings appStrings, EncodedConfig licenseData) {
      this.appStrings = appStrings;
      this.licenseData = licenseData;
   }

   @Override
   public void itemStateChanged(ItemEvent event) {
      try {
         // Deselection events change nothing, so AppStrings keeps the config of the most recently
         // selected item.
         if (event.getStateChange() == ItemEvent.SELECTED) {
            this.appStrings.licenseData = this.licenseData;
         }

      } catch (ChannelException e) {
         throw propagate(e);
      }
   }

   private static ChannelException propagate(ChannelException e) {
      return e;
   }
}
