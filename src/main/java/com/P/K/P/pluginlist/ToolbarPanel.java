package com.P.K.P.pluginlist;

import com.login.ui.Connection;
import com.login.ui.LicenseClientImpl;
import com.login.ui.LoginState;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/** The toolbar under the product list: a link with the signed-in account's name, which signs out. */
final class ToolbarPanel extends JPanel {
   ToolbarPanel(Connection events, long key) {
      super(new FlowLayout(FlowLayout.LEADING, 0, 0));
      add(new LicensePanel(
            () -> events.getLoginState() == LoginState.LOGGED_IN ? events.getAccount().getName() : "",
            () -> {
               if (events instanceof LicenseClientImpl) {
                  ((LicenseClientImpl) events).disconnect();
               }
            }));
   }
}
