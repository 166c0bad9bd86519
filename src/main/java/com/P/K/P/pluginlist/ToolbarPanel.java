package com.P.K.P.pluginlist;

import com.app.scheduling.SessionChannel;
import com.login.ui.Connection;
import com.login.ui.EapFeedbackDialogs;
import com.login.ui.LoginState;
import com.plugin.startup.Messages2;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * The toolbar under the product list: a link with the signed-in account's name, which signs out, or while signed out
 * a link that opens the sign-in dialog for the window's connection. While its window is open, the link follows the
 * connection through a {@link LoginAwareHandler}.
 */
final class ToolbarPanel extends JPanel {
   private final LoginNotifier handler;
   private final long key;
   private Object state = LoginState.LOGGED_OUT;
   private Account account = Account.NONE;

   ToolbarPanel(Connection events, long key) {
      super(new FlowLayout(FlowLayout.LEADING, 0, 0));
      this.key = key;
      this.handler = new LoginAwareHandler(new SessionChannel(events) {
         @Override
         public void pause(long key) {}
      });
      this.handler.addLoginStateListener(key, (state) -> this.state = state);
      this.handler.addAccountListener(key, (account) -> this.account = (Account) account);
      Action signOut = (Action) this.handler.loadActions(0L).get(0);
      add(new LicensePanel(
            () -> this.state == LoginState.LOGGED_IN ? this.account.getName() : Messages2.message("license.signIn"),
            () -> {
               if (this.state == LoginState.LOGGED_OUT) {
                  EapFeedbackDialogs.showNotice(0x4917a490cedfL, events, false, null);
               } else {
                  signOut.actionPerformed(null);
               }
               // The link's text has changed with the sign-in
               getComponent(0).revalidate();
            }));
   }

   /** The window opens: the link follows the sign-in. */
   @Override
   public void addNotify() {
      super.addNotify();
      this.handler.handleSecondaryAction(null, this.key);
   }

   /** The window closes: the link stops following it. */
   @Override
   public void removeNotify() {
      this.handler.handlePrimaryAction(this.key, null);
      super.removeNotify();
   }
}
