package com.P.K.P.pluginlist;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ui.components.JBCheckBox;
import com.plugin.core.app.ProductBinding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/** Enables in the host the disabled plug-ins whose boxes are ticked, lists their products and selects the first. */
final class PluginCheckboxListener implements ActionListener {
   private final PluginListPanel panel;
   private final List<IdeaPluginDescriptor> plugins;
   private final List<JBCheckBox> checkBoxes;

   PluginCheckboxListener(PluginListPanel panel, List<IdeaPluginDescriptor> plugins, List<JBCheckBox> checkBoxes) {
      this.panel = panel;
      this.plugins = plugins;
      this.checkBoxes = checkBoxes;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      PluginListModel model = (PluginListModel) this.panel.itemList.getModel();
      // Leave the entry of the disabled plug-ins first, so that the changes below do not show its page again.
      this.panel.itemList.clearSelection();
      ProductBinding first = null;
      for (int index = 0; index < this.plugins.size(); index++) {
         if (this.checkBoxes.get(index).isSelected()) {
            IdeaPluginDescriptor plugin = this.plugins.get(index);
            plugin.setEnabled(true);
            ProductBinding shown = model.showPlugin(plugin.getProductCode());
            first = first == null ? shown : first;
         }
      }
      if (this.plugins.stream().allMatch(IdeaPluginDescriptor::isEnabled)) {
         model.removeItem(PluginListPanel.PLACEHOLDER_ITEM);
      }
      if (first != null) {
         this.panel.itemList.setSelectedValue(first, true);
      }
   }
}
