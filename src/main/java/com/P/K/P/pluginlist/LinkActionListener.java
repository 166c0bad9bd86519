package com.P.K.P.pluginlist;

import com.login.ui.Connection;
import com.login.ui.LoginObserver;

import java.awt.Window;

import javax.swing.SwingUtilities;

/** After the sign-in changed: lays out and repaints the windows, so that the links showing the account follow it. */
final class LinkActionListener implements LoginObserver {
   private final Connection events;

   LinkActionListener(Connection events) {
      this.events = events;
   }

   @Override
   public void connectionChanged(Connection connection) {
      SwingUtilities.invokeLater(() -> {
         for (Window window : Window.getWindows()) {
            window.revalidate();
            window.repaint();
         }
      });
   }
}
