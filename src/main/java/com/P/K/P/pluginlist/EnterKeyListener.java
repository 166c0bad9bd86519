/*
 * Forwards an Enter key press to the owning LicensePanel's submit call. It ignores every other key
 * and passes submit a key value that is XORed from two constants.
 */
package com.P.K.P.pluginlist;

import com.app.common.util.errors.ChannelException;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter {
   final LicensePanel owner;

   EnterKeyListener(LicensePanel owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void keyPressed(KeyEvent event) {
      // The value is recomputed on each key press and passed unchanged to submit.
      long key = 0x7ac8c13a3a88L ^ 0x2a1c0fb5b690L;

      try {
         if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            this.owner.submit(key);
         }

      } catch (ChannelException e) {
         throw propagate(e);
      }
   }

   private static ChannelException propagate(ChannelException e) {
      return e;
   }
}
