package com.P.K.P.pluginlist;

import com.plugin.core.app.ProductBinding;

import java.util.function.Consumer;

/** Selects, in the product list, a product that a detail panel points to. */
final class DetailClickListener implements Consumer<ProductBinding> {
   private final PluginListPanel panel;

   DetailClickListener(PluginListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void accept(ProductBinding binding) {
      this.panel.itemList.setSelectedValue(binding, true);
   }
}
