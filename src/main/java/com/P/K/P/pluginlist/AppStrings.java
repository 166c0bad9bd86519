package com.P.K.P.pluginlist;

import com.P.K.P.cache.EncodedConfig;
import com.dalvarel.ui.LicensePage;
import com.intellij.openapi.Disposable;
import com.intellij.util.ui.JBUI;
import com.login.ui.Connection;
import com.plugin.api.model.Key2;
import com.plugin.core.app.ProductBinding;
import com.plugin.startup.Account;
import com.plugin.startup.Messages2;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The detail panel of one product in the license window: its name and license state above the place of its license
 * page. Also holds the opaque flag that the licensing code tests, under its several names.
 */
public class AppStrings extends JPanel implements Disposable {
   /** The license chosen on the product's page. */
   EncodedConfig licenseData;

   private final ProductBinding binding;
   private final LicenseContext context;
   private final Connection connection;
   private final String keyText;
   private final JLabel stateLabel = new JLabel();
   /** The product's license page. */
   private final JPanel page = new JPanel(new BorderLayout());
   private final LicensePage licensePage;
   private PluginListModel model;
   private Consumer<ProductBinding> onChange;
   private DetailClickListener onClick;

   AppStrings(ProductBinding binding, LicenseContext context, long key, Connection connection, String keyText) {
      super(new BorderLayout());
      this.binding = binding;
      this.context = context;
      this.connection = connection;
      this.keyText = keyText;
      JLabel nameLabel = new JLabel(context.getDisplayName(binding));
      nameLabel.setFont(nameLabel.getFont().deriveFont(Font.BOLD, 16f));
      Box header = new Box(BoxLayout.Y_AXIS);
      header.add(nameLabel);
      header.add(this.stateLabel);
      add(header, BorderLayout.NORTH);
      this.licensePage = new LicensePage(binding, context, connection, this);
      this.page.add(this.licensePage, BorderLayout.CENTER);
      add(this.page, BorderLayout.CENTER);
      setBorder(JBUI.Borders.empty(16));
      showState();
   }

   /** The opaque flag of the licensing code: non-null takes the normal paths. */
   public static String marker() {
      return "";
   }

   public static String getMarker() {
      return marker();
   }

   public static String getKey() {
      return marker();
   }

   public static String currentToken() {
      return marker();
   }

   public static String message(String key, Object... params) {
      return Messages2.message(key, params);
   }

   private void showState() {
      Account account = this.context.getAccount(this.binding);
      Key2 key = account == null ? null : account.getKey();
      String state = key == null ? "license.state.none" : key.isValid() ? "license.state.valid" : "license.state.invalid";
      this.stateLabel.setText(Messages2.message(state));
   }

   void setModel(PluginListModel model, long key) {
      this.model = model;
   }

   void setOnChange(Consumer<ProductBinding> onChange, long key) {
      this.onChange = onChange;
   }

   void setOnClick(DetailClickListener onClick, long key) {
      this.onClick = onClick;
   }

   /** Takes the way of licensing chosen before the window opened: the page opens on that option. */
   void apply(char keyHigh, ActivationResult result, short keyMid, int keyLow) {
      this.licensePage.choose(result);
      showState();
      if (this.onChange != null) {
         this.onChange.accept(this.binding);
      }
   }

   JComponent findComponent(char keyHigh, short keyMid, int keyLow) {
      return this.page;
   }

   @Override
   public void dispose() {
   }
}
