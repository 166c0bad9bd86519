package com.P.K.P.pluginlist;

import com.intellij.openapi.ui.DialogWrapper;
import com.plugin.startup.Binding;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** The dialog about a product that comes before the license window when the product has no valid key. */
final class ProductDialog extends DialogWrapper {
   private final String displayName;

   ProductDialog(char keyHigh, short keyMid, int keyLow, String displayName) {
      super(false);
      this.displayName = displayName;
      setTitle(displayName);
      init();
   }

   /** Whether the dialog is to come first for the product (setting license.product.dialog). */
   static boolean shouldShow(Binding binding, long key) {
      return Boolean.getBoolean("license.product.dialog");
   }

   @Override
   protected JComponent createCenterPanel() {
      JLabel name = new JLabel(this.displayName);
      name.setFont(name.getFont().deriveFont(Font.BOLD, 18f));
      return name;
   }
}
