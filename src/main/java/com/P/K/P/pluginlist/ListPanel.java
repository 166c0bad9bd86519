package com.P.K.P.pluginlist;

import java.awt.LayoutManager;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JPanel;

/** A row of the product list under its group header; screen readers announce it as a list item. */
class ListPanel extends JPanel {
   ListPanel(PluginListRenderer renderer, LayoutManager layout) {
      super(layout);
   }

   @Override
   public AccessibleContext getAccessibleContext() {
      if (this.accessibleContext == null) {
         this.accessibleContext = new ListItemAccessiblePanel(this);
      }
      return this.accessibleContext;
   }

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
}
