package com.P.K.P.pluginlist;

import com.app.common.util.errors.ChannelException;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Supplier;

import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JLabel;
import javax.swing.UIManager;

/** A label that works as a link: a click, the Enter key or its accessible action runs the link's action. */
class LicensePanel extends JLabel {
   private final Supplier<String> text;
   private final Runnable action;

   /** The text is read each time the link is shown. */
   LicensePanel(Supplier<String> text, Runnable action) {
      this.text = text;
      this.action = action;
      setForeground(new Color(0x2470B3));
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      setFocusable(true);
      addKeyListener(new EnterKeyListener(this));
      addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            submit(0x1f5b3c6e8a4dL);
         }
      });
   }

   @Override
   public String getText() {
      return this.text == null ? super.getText() : this.text.get();
   }

   void submit(long key) {
      this.action.run();
   }

   @Override
   public AccessibleContext getAccessibleContext() {
      if (this.accessibleContext == null) {
         this.accessibleContext = new LinkAccessibleLabel(this);
      }
      return this.accessibleContext;
   }

   public class LinkAccessibleLabel extends JLabel.AccessibleJLabel implements AccessibleAction {
      private static final String actionKey;
      final LicensePanel owner;

      protected LinkAccessibleLabel(LicensePanel owner) {
         owner.super();
         this.owner = owner;
      }

      @Override
      public AccessibleRole getAccessibleRole() {
         return AccessibleRole.HYPERLINK;
      }

      @Override
      public AccessibleAction getAccessibleAction() {
         return this;
      }

      @Override
      public int getAccessibleActionCount() {
         return 1;
      }

      @Override
      public String getAccessibleActionDescription(int index) {
         long key = 61552891562345L;

         try {
            return index == 0 ? UIManager.getString(actionKey) : null;
         } catch (ChannelException e) {
            throw propagate(e);
         }
      }

      @Override
      public boolean doAccessibleAction(int index) {
         long key = 0x260cf09a4c1dL ^ 0x76d83e15c005L;
         String licenseKey = AppStrings.getKey();

         try {
            if (licenseKey == null) {
               return (index & 1) != 0;
            }
            if (index != 0) {
               return false;
            }
            this.owner.submit(key);
            return true;
         } catch (ChannelException e) {
            throw propagate(e);
         }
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
               mask = 21;
               break;
            case 1:
               mask = 119;
               break;
            case 2:
               mask = 89;
               break;
            case 3:
               mask = 41;
               break;
            case 4:
               mask = 93;
               break;
            case 5:
               mask = 100;
               break;
            default:
               mask = 99;
            }

            chars[index] = (char)(chars[index] ^ (38 ^ mask));
            index++;
         } while (index < length);

         actionKey = (new String(chars)).intern();
      }

      private static ChannelException propagate(ChannelException e) {
         return e;
      }
   }
}
