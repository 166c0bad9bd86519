package com.P.K.P.pluginlist;

import com.app.scheduling.Handle;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.function.Consumer;

/** Lets the licensing UI follow the sign-in: login-state and account listeners, the logged-out actions. */
public interface LoginNotifier {
   /** The listener gets each login state. */
   Handle addLoginStateListener(long key, Consumer listener);

   /** The listener gets each signed-in account. */
   Handle addAccountListener(long key, Consumer listener);

   /** The actions offered while logged out. */
   List loadActions(long key);

   void handleSecondaryAction(ActionEvent event, long key);

   void handlePrimaryAction(long key, ActionEvent event);
}
