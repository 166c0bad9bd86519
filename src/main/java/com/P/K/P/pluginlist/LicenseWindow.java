package com.P.K.P.pluginlist;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.plugin.core.app.ProductBinding;
import com.plugin.startup.Binding;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The license window: the product list with the selected product's panel, the version and summary labels under it.
 * It reports the license status to the usage statistics when it opens and the license type when it closes.
 */
final class LicenseWindow extends DialogWrapper implements SummaryListener {
   private final long key;
   private final LicenseContext context;
   private final PluginListPanel pluginList;
   private final JLabel versionLabel;
   private final JLabel summaryLabel = new JLabel();

   LicenseWindow(long key, LicenseContext context) {
      super(true);
      this.key = key;
      this.context = context;
      long versionKey = key ^ 0x1112a3986a5bL;
      this.pluginList = new PluginListPanel(context, key ^ 0x62991b51501eL, this);
      Disposer.register(getDisposable(), this.pluginList);
      this.versionLabel = new JLabel(LicenseDialogs2.getVersionString((char) (versionKey >>> 48),
            (short) (versionKey << 16 >>> 48), (int) versionKey, context));
      init();
   }

   @Override
   protected JComponent createCenterPanel() {
      JPanel bottom = new JPanel(new BorderLayout());
      bottom.add(this.versionLabel, BorderLayout.WEST);
      bottom.add(this.summaryLabel, BorderLayout.EAST);
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(this.pluginList, BorderLayout.CENTER);
      panel.add(bottom, BorderLayout.SOUTH);
      return panel;
   }

   @Override
   public void update(long key, boolean currentKeyed) {
      setOKActionEnabled(currentKeyed);
   }

   @Override
   public void setSummary(String summary) {
      this.summaryLabel.setText(summary);
   }

   /** Opens the window with the focus on the shown product's page. */
   void showWindow(char keyHigh, short keyMid, int keyLow) {
      LicenseDialogs2.reportStatus(this.context, this.key ^ 0x5a2c7e31d0f4L);
      getWindow().addWindowListener(new WindowAdapter() {
         @Override
         public void windowOpened(WindowEvent event) {
            JComponent focused = pluginList.findComponentAt(keyHigh, keyMid, keyLow);
            if (focused != null) {
               focused.requestFocusInWindow();
            }
         }
      });
      show();
      LicenseDialogs2.reportLicense(this.key ^ 0x2d61f0b9c3e7L, this.context);
   }

   /** The detail panel of a product of the window. */
   AppStrings createStrings(Binding binding, long key) {
      return this.pluginList.getDetailPanel((char) (key >>> 48), (short) (key << 16 >>> 48), (ProductBinding) binding, (int) key);
   }
}
