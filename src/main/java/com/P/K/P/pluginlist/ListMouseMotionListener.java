package com.P.K.P.pluginlist;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

/** Shows the full name of the product under the mouse as the list's tooltip, where the list cannot expand a row. */
final class ListMouseMotionListener extends MouseMotionAdapter {
   private final PluginListPanel panel;
   private final JList list;
   private final PluginListModel model;

   ListMouseMotionListener(PluginListPanel panel, JList list, PluginListModel model) {
      this.panel = panel;
      this.list = list;
      this.model = model;
   }

   @Override
   public void mouseMoved(MouseEvent event) {
      int index = this.list.locationToIndex(event.getPoint());
      this.list.setToolTipText(index < 0 ? null : this.panel.controller.getDisplayName(this.model.getItem(index, 0x3a059f647b89L)));
   }
}
