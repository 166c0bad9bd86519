package com.P.K.P.pluginlist;

import com.login.ui.Connection;
import com.login.ui.EapFeedbackDialogs;
import com.login.ui.LicenseClientImpl;
import com.login.ui.LoginState;
import com.plugin.startup.Messages2;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * The toolbar under the product list: a link with the signed-in account's name, which signs out, or while signed out
 * a link that opens the sign-in dialog for the window's connection.
 */
final class ToolbarPanel extends JPanel {
   ToolbarPanel(Connection events, long key) {
      super(new FlowLayout(FlowLayout.LEADING, 0, 0));
      add(new LicensePanel(
            () -> events.getLoginState() == LoginState.LOGGED_IN ? events.getAccount().getName()
                  : Messages2.message("license.signIn"),
            () -> {
               if (events.getLoginState() == LoginState.LOGGED_OUT) {
                  EapFeedbackDialogs.showNotice(0x4917a490cedfL, events, false, null);
               } else if (events instanceof LicenseClientImpl) {
                  ((LicenseClientImpl) events).disconnect();
               }
               // The link's text has changed with the sign-in
               getComponent(0).revalidate();
            }));
   }
}
