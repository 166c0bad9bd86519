/*
 * Keeps the product list's entries in one list split at productCount: products first, then entries
 * added by addItem. The constructor fills the products from the context's current binding and the
 * bindings whose plug-in the host has not disabled. showPlugin inserts a product at the split and
 * moves it along, so added entries always stay last. Each change fires the matching interval event
 * so a JList on this model updates.
 */
package com.P.K.P.pluginlist;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.plugin.core.app.ProductBinding;
import com.plugin.startup.Binding;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/** The entries of the product list: the current product, the products of the plug-ins the host has enabled, then the added entries. */
final class PluginListModel extends AbstractListModel<ProductBinding> {
   private final LicenseContext context;
   private final List<ProductBinding> items = new ArrayList<>();
   /**
    * Number of product entries at the front of items; indices from here on are added entries.
    */
   private int productCount;

   PluginListModel(LicenseContext context, long key) {
      this.context = context;
      ProductBinding current = context.getCurrentBinding();
      if (current != null) {
         this.items.add(current);
      }
      for (Binding binding : context.getBindings()) {
         // Skips the current binding so it is not listed twice.
         if (!binding.equals(current) && isEnabledInHost(binding)) {
            this.items.add((ProductBinding) binding);
         }
      }
      this.productCount = this.items.size();
   }

   private static boolean isEnabledInHost(Binding binding) {
      for (IdeaPluginDescriptor plugin : PluginManager.getPlugins()) {
         if (binding.pluginId() != null && binding.pluginId().equals(plugin.getProductCode())) {
            return plugin.isEnabled();
         }
      }
      // A binding with no pluginId, or whose plug-in the host does not list, counts as enabled.
      return true;
   }

   void addItem(long key, ProductBinding item) {
      this.items.add(item);
      fireIntervalAdded(this, this.items.size() - 1, this.items.size() - 1);
   }

   void removeItem(ProductBinding item) {
      int index = this.items.indexOf(item);
      // Product entries below productCount are never removed; an item not in the list gives -1 and
      // is skipped.
      if (index >= this.productCount) {
         this.items.remove(index);
         fireIntervalRemoved(this, index, index);
      }
   }

   /** Lists the product of a plug-in that the host has enabled since; gives its entry, or null when it has none. */
   ProductBinding showPlugin(String productCode) {
      for (Binding binding : this.context.getBindings()) {
         if (productCode.equals(binding.pluginId())) {
            if (!this.items.contains(binding)) {
               // Inserting at productCount puts it after the products and before the added
               // entries: with 3 products and 1 added entry it goes to index 3, and productCount
               // becomes 4.
               this.items.add(this.productCount, (ProductBinding) binding);
               fireIntervalAdded(this, this.productCount, this.productCount);
               this.productCount++;
            }
            // Returned even when already listed, so the caller can still select it.
            return (ProductBinding) binding;
         }
      }
      return null;
   }

   ProductBinding getItem(int index, long key) {
      return this.items.get(index);
   }

   @Override
   public int getSize() {
      return this.items.size();
   }

   @Override
   public ProductBinding getElementAt(int index) {
      return this.items.get(index);
   }
}
