package com.P.K.P.pluginlist;

import javax.accessibility.AccessibleRole;
import javax.swing.JPanel;

class ListItemAccessiblePanel extends JPanel.AccessibleJPanel {
   final ListPanel owner;

   ListItemAccessiblePanel(ListPanel owner) {
      owner.super();
      this.owner = owner;
   }

   @Override
   public AccessibleRole getAccessibleRole() {
      return AccessibleRole.LIST_ITEM;
   }
}
