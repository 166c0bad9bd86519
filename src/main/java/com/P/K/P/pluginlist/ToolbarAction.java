package com.P.K.P.pluginlist;

import com.login.ui.Connection;
import com.login.ui.LoginObserver;

import javax.swing.SwingUtilities;

/** After the sign-in changed: checks the licenses again and repaints the product list. */
final class ToolbarAction implements LoginObserver {
   private final PluginListPanel panel;
   private final LicenseContext context;

   ToolbarAction(PluginListPanel panel, LicenseContext context) {
      this.panel = panel;
      this.context = context;
   }

   @Override
   public void connectionChanged(Connection connection) {
      this.context.runLater(false);
      SwingUtilities.invokeLater(this.panel.itemList::repaint);
   }
}
