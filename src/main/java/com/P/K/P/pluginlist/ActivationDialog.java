package com.P.K.P.pluginlist;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/** The dialog that comes before the license window when activation is required: it asks how to license the product. */
final class ActivationDialog extends DialogWrapper {
   private final LicenseContext context;
   private final ButtonGroup choices = new ButtonGroup();
   private ActivationResult result;

   ActivationDialog(LicenseContext context) {
      super(false);
      this.context = context;
      init();
   }

   @Override
   protected JComponent createCenterPanel() {
      Box panel = new Box(BoxLayout.Y_AXIS);
      for (ActivationResult value : ActivationResult.values()) {
         JRadioButton button = new JRadioButton(value.name(), value == ActivationResult.LICENSE);
         button.setActionCommand(value.name());
         this.choices.add(button);
         panel.add(button);
      }
      return panel;
   }

   @Override
   protected void doOKAction() {
      this.result = ActivationResult.valueOf(this.choices.getSelection().getActionCommand());
      super.doOKAction();
   }

   void showDialog() {
      show();
   }

   /** The way of licensing chosen, or null when the dialog was cancelled. */
   ActivationResult getResult() {
      return this.result;
   }
}
