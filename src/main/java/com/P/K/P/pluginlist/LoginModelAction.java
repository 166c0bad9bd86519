/*
 * Swing action whose name is the IdeBundle message for a key string that the static initializer
 * builds once per class load. Performing the action calls reset on the SessionBinder it was built
 * with.
 */
package com.P.K.P.pluginlist;

import com.intellij.ide.IdeBundle;
import com.app.scheduling.SessionBinder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LoginModelAction extends AbstractAction {
   private final SessionBinder model;
   private static final String titleKey;

   LoginModelAction(SessionBinder model, long key) {
      // The static initializer runs before any constructor, so titleKey is already set when the
      // message lookup happens here.
      super(IdeBundle.message(titleKey));
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.model.reset();
   }

   static {
      // Decodes the literal in place.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      if (length > 0) do {
         int mask;
         switch(index % 7) {
         case 0:
            mask = 115;
            break;
         case 1:
            mask = 82;
            break;
         case 2:
            mask = 67;
            break;
         case 3:
            mask = 83;
            break;
         case 4:
            mask = 118;
            break;
         case 5:
            mask = 48;
            break;
         default:
            mask = 70;
         }

         // Each char is XORed with 92 XOR a mask chosen by index modulo 7, so the masks repeat
         // every seven characters.
         chars[index] = (char)(chars[index] ^ (92 ^ mask));
         index++;
      } while (index < length);

      titleKey = (new String(chars)).intern();
   }
}
