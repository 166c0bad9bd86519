package com.P.K.P.pluginlist;

import com.plugin.startup.Account;
import com.plugin.startup.Messages2;
import com.plugin.core.app.ProductBinding;
import com.P.K.P.cache.LicenseErrorType;
import com.login.ui.LicenseClientImpl;
import com.login.ui.Connection;
import com.plugin.api.model.Key2;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final public class PluginListPanel extends JPanel implements Disposable {
   static final ProductBinding PLACEHOLDER_ITEM;

   private final PluginListModel listModel;
   final JList<ProductBinding> itemList;

   private final Box detailBox = JBBox.createHorizontalBox();
   private final Map<ProductBinding, AppStrings> detailPanels;
   final LicenseContext controller;
   final SummaryListener summaryListener;
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   private static int preferredListWidth() {
      return JBUI.scale(250);
   }

   public PluginListPanel(LicenseContext context, long seed, SummaryListener listener) {
      super(new BorderLayout());
      long modelKey = seed ^ 0x8811e07b844L;
      long placeholderKey = seed ^ 0x6f29a37839f6L;
      long rendererKey = seed ^ 0x62306f3277c1L;
      long listKey = seed ^ 0x1710fea86838L;
      long panelMapKey = seed ^ 0x7f624442ffeL;
      long toolbarKey = seed ^ 0x3e9a687a2dcdL;
      long summaryKey = seed ^ 0x3d9f200e8372L;
      long linkKey = seed ^ 0x1a41d17bf5dbL;
      long listenerKey = seed ^ 0x7912f87547bcL;
      int listenerHigh = (int) (listenerKey >>> 48);
      int listenerMid = (int) (listenerKey << 16 >>> 48);
      int listenerLow = (int) (listenerKey << 32 >>> 32);
      this.controller = context;
      // A null marker takes the reduced paths throughout this class.
      String marker = AppStrings.getMarker();
      this.summaryListener = listener;

      this.listModel = new PluginListModel(context, modelKey);
      if (marker == null) {
         this.itemList = null;
      } else {
         // The placeholder entry is only offered when there are suggested plugins.
         if (!getFilteredPlugins().isEmpty()) {
            this.listModel.addItem(placeholderKey, PLACEHOLDER_ITEM);
         }

         this.itemList = this.createPluginList(listKey, this.listModel, new PluginListRenderer(context, rendererKey));
      }

      Connection events = new LicenseClientImpl(context.getClient(), LicenseErrorType.OTHER);
      this.detailPanels = this.createPanelMap(panelMapKey, context, events);
      JScrollPane pane = new JBScrollPane(this.itemList);
      pane.setBorder(null);
      pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      ToolbarPanel toolbar = new ToolbarPanel(events, toolbarKey);
      toolbar.setOpaque(false);
      toolbar.setBorder(JBUI.Borders.empty(10));
      JPanel listPanel = new JPanel(new BorderLayout());
      listPanel.setBackground(UIUtil.getListBackground());
      listPanel.add(pane, decodeString(-211415910 - -(char) -6042, 211415910 - (char) -13094, (int) seed));
      listPanel.add(toolbar, Objects.requireNonNullElse(decodeString(-211415910 - -(char) -6041, -211415910 - -(char) -15425, (int) seed), BorderLayout.SOUTH));
      this.itemList.addListSelectionListener((event) -> {
         long lambdaSeed = 52334109689810L;
         long checkboxKey = lambdaSeed ^ 0x3e708de9af27L;
         long detailKey = lambdaSeed ^ 0x2e66e6e8131dL;
         String lambdaMarker = AppStrings.getMarker();
         ProductBinding selected = this.itemList.getSelectedValue();
         if (lambdaMarker != null && selected == null) {
            this.itemList.setSelectedIndex(0);
            return;
         }

         if (selected == PLACEHOLDER_ITEM) {
            this.showPluginCheckboxes(checkboxKey);
            if (lambdaMarker != null) {
               return;
            }
         }

         this.showDetailPanel(selected, detailKey);
      });
      this.detailBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));
      this.add(listPanel, Objects.requireNonNullElse(decodeString(-211415910 - -(char) -6040, -211415910 - -(char) -25496, (int) seed), BorderLayout.WEST));
      this.add(this.detailBox, decodeString(-211415910 - -(char) -6039, 211415910 - 32684, (int) seed));
      ProductBinding defaultBinding = context.getDefaultBinding();
      if (marker != null && defaultBinding == null) {
         this.itemList.setSelectedIndex(0);
      } else {
         this.itemList.setSelectedValue(defaultBinding, true);
      }

      this.updateSelectionSummary(summaryKey);
      setupLinkHandler(linkKey, events);
      events.addObserver((char) listenerHigh, new ToolbarAction(this, context), (short) listenerMid, listenerLow);
   }

   @Nullable
   public AppStrings getDetailPanel(char keyHigh, short keyMid, ProductBinding key, int keyLow) {
      return this.detailPanels.get(key);
   }

   private void showPluginCheckboxes(long seed) {
      List<IdeaPluginDescriptor> plugins = getFilteredPlugins();
      List<JBCheckBox> checkBoxes = new ArrayList<>();
      JButton enableButton = new JButton(Messages2.message(decodeString(-1911393810 - -29383, 1911393810 - 17776, (int) seed)));
      // The button is enabled while at least one check box is selected.
      Runnable updateButton = () -> {
         String marker = AppStrings.getMarker();
         for (JBCheckBox box : checkBoxes) {
            if (marker == null) {
               return;
            }

            if (box.isSelected()) {
               enableButton.setEnabled(true);
               return;
            }
         }

         enableButton.setEnabled(false);
      };
      plugins.forEach((descriptor) -> {
         JBCheckBox box = new JBCheckBox(descriptor.getName());
         checkBoxes.add(box);
         box.setTextIcon(PluginLogoApi.getIcon(descriptor, 16, 16, null));
         box.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
         box.addChangeListener((event) -> {
            updateButton.run();
         });
      });
      updateButton.run();
      enableButton.addActionListener(new PluginCheckboxListener(this, plugins, checkBoxes));
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      panel.add(new JLabel(Messages2.message(decodeString(-1911393810 - -29382, 1911393810 - 10287, (int) seed))));
      checkBoxes.forEach((box) -> {
         panel.add(box);
      });
      panel.add(enableButton);
      panel.setBorder(JBUI.Borders.empty(16));
      SwingUtilities.invokeLater(() -> {
         this.detailBox.removeAll();
         this.detailBox.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(panel)));
         this.detailBox.revalidate();
         this.detailBox.repaint();
      });
   }

   @NotNull
   private static List<IdeaPluginDescriptor> getFilteredPlugins() {
      // Disabled plugins that carry a product code.
      return ContainerUtil.filter(PluginManager.getPlugins(), (descriptor) -> {
         String marker = AppStrings.getMarker();
         if (marker != null && descriptor.isEnabled()) {
            return false;
         }

         return descriptor.getProductCode() != null;
      });
   }

   private JList createPluginList(long seed, PluginListModel model, PluginListRenderer renderer) {
      long itemKey = seed ^ 0x36c6d552af5L;
      long rendererKey = seed ^ 0x718659aa16b2L;
      String marker = AppStrings.getMarker();
      boolean applicationRunning = ApplicationManager.getApplication() != null;
      JList list;
      if (applicationRunning) {
         list = new JBList(model);
      } else {
         list = new JList<>(model);
      }

      list.setCellRenderer(renderer);
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Wide enough for the widest rendered entry.
      int width = preferredListWidth();
      for (int index = 0; index < model.getSize(); index++) {
         width = Integer.max(width, renderer.buildCellComponent(list, model.getItem(index, itemKey), 0, false, false, rendererKey).getPreferredSize().width);
         if (marker == null) {
            break;
         }
      }

      Dimension maximumSize = list.getMaximumSize();
      maximumSize.width = width;
      list.setMaximumSize(maximumSize);
      Dimension preferredSize = list.getPreferredSize();
      preferredSize.width = width;
      if (marker != null) {
         list.setPreferredSize(preferredSize);
      }

      if (marker != null && applicationRunning) {
         ((JBList) list).setExpandableItemsEnabled(true);
      } else {
         list.addMouseMotionListener(new ListMouseMotionListener(this, list, model));
      }

      list.getAccessibleContext()
            .setAccessibleName(Messages2.message(decodeString(231600690 + (char) -21748, 231600690 + (char) -25215, (int) seed)));
      return list;
   }

   private Map<ProductBinding, AppStrings> createPanelMap(long seed, LicenseContext context, Connection events) {
      long panelKey = seed ^ 0x320064463a47L;
      String marker = AppStrings.getMarker();
      Map<ProductBinding, AppStrings> panels = new HashMap<>();
      ProductBinding current = context.getCurrentBinding();
      if (marker == null) {
         return panels;
      }

      if (current != null) {
         panels.put(current, this.createDetailPanel(panelKey, current, this.controller, events));
      }

      context.getBindings().forEach((binding) -> {
         long lambdaSeed = 81127186100502L;
         panels.put((ProductBinding) binding, this.createDetailPanel(lambdaSeed ^ 0x5247a980ddebL, (ProductBinding) binding, this.controller, events));
      });
      return panels;
   }

   private AppStrings createDetailPanel(long seed, ProductBinding binding, LicenseContext controller, Connection events) {
      long panelKey = seed ^ 0x439619bf4e4aL;
      long setterKey = seed ^ 0x45d87d54d47eL;
      String marker = AppStrings.getMarker();
      String keyText;
      if (marker != null && controller.getDefaultBinding() != binding) {
         keyText = null;
      } else {
         keyText = controller.getKeyText();
      }

      AppStrings panel = new AppStrings(binding, controller, panelKey, events, keyText);
      Disposer.register(this, panel);
      panel.setModel(this.listModel, setterKey);
      panel.setOnChange((changed) -> {
         this.updateSelectionSummary(0x5c5897b6cb2fL ^ 0x4fbebb217119L);
      }, setterKey);
      panel.setOnClick(new DetailClickListener(this), setterKey);
      panel.setMinimumSize(panel.getPreferredSize());
      return panel;
   }

   private void showDetailPanel(ProductBinding key, long seed) {
      JPanel detailPanel = (JPanel) this.detailPanels.get(key);
      this.detailBox.removeAll();
      this.detailBox.add(detailPanel);
      this.detailBox.revalidate();
      this.detailBox.repaint();
   }

   private void updateSelectionSummary(long seed) {
      long collectKey = seed ^ 0x4e9a658d3d34L;
      int keyHigh = (int) (collectKey >>> 48);
      int keyMid = (int) (collectKey << 16 >>> 48);
      int keyLow = (int) (collectKey << 32 >>> 32);
      long listenerKey = seed ^ 0x2c741e43470L;
      String marker = AppStrings.getMarker();
      ProductBinding current = this.controller.getCurrentBinding();
      boolean currentKeyed;
      if (current == null) {
         currentKeyed = true;
      } else {
         boolean withoutKey = this.collectSelectedPlugins((char) keyHigh, false, (short) keyMid, keyLow).contains(current);
         currentKeyed = marker == null ? withoutKey : !withoutKey;
      }

      this.summaryListener.update(listenerKey, currentKeyed);
      Set<ProductBinding> bindings = this.collectSelectedPlugins((char) keyHigh, true, (short) keyMid, keyLow);
      if (current != null && marker != null && !currentKeyed) {
         bindings.add(current);
      }

      int inactiveCount;
      if (marker != null) {
         if (!currentKeyed || bindings.isEmpty()) {
            return;
         }

         inactiveCount = 0;
      } else {
         inactiveCount = currentKeyed ? 1 : 0;
      }

      int activeCount = 0;
      for (ProductBinding binding : bindings) {
         Account account = this.controller.getAccount(binding);
         if (marker == null) {
            return;
         }

         if (account == null) {
            continue;
         }

         if (account.isActive()) {
            activeCount++;
         } else {
            inactiveCount++;
         }
      }

      String summary;
      if (inactiveCount > 0) {
         summary = Messages2.message(decodeString(-748147560 - -18909, -748147560 - 3405, (int) seed), Integer.valueOf(inactiveCount));
      } else {
         summary = Messages2.message(decodeString(-748147560 - -18914, 748147560 - 224, (int) seed), Integer.valueOf(activeCount));
      }

      this.summaryListener.setSummary(summary);
   }

   // Collects entries whose account has no key, or, when includeLocked is set, a locked key.
   private Set<ProductBinding> collectSelectedPlugins(char keyHigh, boolean includeLocked, short keyMid, int keyLow) {
      long seed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long itemKey = seed ^ 0x6779d67efc8bL;
      HashSet<ProductBinding> result = null;
      int size = this.listModel.getSize();
      String marker = AppStrings.getMarker();

      for (int index = 0; index < size; index++) {
         ProductBinding binding = this.listModel.getItem(index, itemKey);
         Account account = this.controller.getAccount(binding);
         if (marker == null) {
            return Collections.emptySet();
         }

         if (account == null) {
            continue;
         }

         Key2 licenseKey = account.getLicenseKey();
         if (licenseKey != null && !(includeLocked && licenseKey.isLocked())) {
            continue;
         }

         if (result == null) {
            result = new HashSet<>();
         }

         result.add(binding);
      }

      if (marker == null) {
         return result;
      }

      if (result == null) {
         return Collections.emptySet();
      }

      return result;
   }

   public void dispose() {
   }

   private static void setupLinkHandler(long seed, Connection events) {
      long listenerKey = seed ^ 0x6353290eb267L;
      events.addObserver((char) (listenerKey >>> 48), new LinkActionListener(events), (short) (listenerKey << 16 >>> 48), (int) (listenerKey << 32 >>> 32));
   }

   @Nullable
   public JComponent findComponentAt(char keyHigh, short keyMid, int keyLow) {
      long seed = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x411527c5f765L;
      int panelHigh = (int) (seed >>> 48);
      int panelMid = (int) (seed << 16 >>> 48);
      int panelLow = (int) (seed << 32 >>> 32);
      String marker = AppStrings.getMarker();
      Component component;
      if (marker == null) {
         component = this.detailBox;
      } else if (this.detailBox.getComponentCount() > 0) {
         component = this.detailBox.getComponent(0);
      } else {
         return null;
      }

      if (marker != null && !(component instanceof AppStrings)) {
         return null;
      }

      return ((AppStrings) component).findComponent((char) panelHigh, (short) panelMid, panelLow);
   }

   // Decodes the packed string table and builds the placeholder entry.
   static {
      long seed = 119023214641666L;
      long placeholderKey = seed ^ 0x2bdf552efa26L;
      String[] strings = new String[14];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0006';
      int position = -1;
      int chunkKey = 4;
      boolean secondPart = false;
      while (packedLength > 0) {
         position++;
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 60;
               break;
            case 1:
               mask = 80;
               break;
            case 2:
               mask = 99;
               break;
            case 3:
               mask = 121;
               break;
            case 4:
               mask = 115;
               break;
            case 5:
               mask = 26;
               break;
            default:
               mask = 54;
               break;
            }

            chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
            index++;
         } while (index < chars.length);

         strings[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < packedLength) {
            chunkLength = packed.charAt(position);
            continue;
         }

         if (secondPart) {
            break;
         }

         packed = "";
         packedLength = "".length();
         chunkLength = '\r';
         position = -1;
         chunkKey = 120;
         secondPart = true;
      }

      encodedStrings = strings;
      decodedStrings = new String[14];
      PLACEHOLDER_ITEM = ProductBinding.create(decodeString(-1080934290 - 12831, 1080934290 - 10686, (int) seed),
            decodeString(-1080934290 - 12834, 1080934290 - 738, (int) seed), placeholderKey);
   }

   private static String decodeString(int first, int second, int third) {
      int index = (first ^ third ^ 0xffffcc44) & 0xffff;
      if (PluginListPanel.decodedStrings[index] == null && encodedStrings[index] != null) {
         char[] chars = encodedStrings[index].toCharArray();
         int offset;
         switch (chars[0] & 0xff) {
         case 0:
            offset = 136;
            break;
         case 1:
            offset = 255;
            break;
         case 2:
            offset = 147;
            break;
         case 3:
            offset = 37;
            break;
         case 4:
            offset = 245;
            break;
         case 5:
            offset = 49;
            break;
         case 6:
            offset = 178;
            break;
         case 7:
            offset = 165;
            break;
         case 8:
            offset = 176;
            break;
         case 9:
            offset = 157;
            break;
         case 10:
            offset = 109;
            break;
         case 11:
            offset = 158;
            break;
         case 12:
            offset = 153;
            break;
         case 13:
            offset = 74;
            break;
         case 14:
            offset = 43;
            break;
         case 15:
            offset = 72;
            break;
         case 16:
            offset = 67;
            break;
         case 17:
            offset = 94;
            break;
         case 18:
            offset = 179;
            break;
         case 19:
            offset = 228;
            break;
         case 20:
            offset = 28;
            break;
         case 21:
            offset = 159;
            break;
         case 22:
            offset = 248;
            break;
         case 23:
            offset = 227;
            break;
         case 24:
            offset = 84;
            break;
         case 25:
            offset = 235;
            break;
         case 26:
            offset = 190;
            break;
         case 27:
            offset = 113;
            break;
         case 28:
            offset = 141;
            break;
         case 29:
            offset = 137;
            break;
         case 30:
            offset = 25;
            break;
         case 31:
            offset = 163;
            break;
         case 32:
            offset = 104;
            break;
         case 33:
            offset = 229;
            break;
         case 34:
            offset = 197;
            break;
         case 35:
            offset = 108;
            break;
         case 36:
            offset = 63;
            break;
         case 37:
            offset = 8;
            break;
         case 38:
            offset = 18;
            break;
         case 39:
            offset = 239;
            break;
         case 40:
            offset = 47;
            break;
         case 41:
            offset = 217;
            break;
         case 42:
            offset = 32;
            break;
         case 43:
            offset = 34;
            break;
         case 44:
            offset = 48;
            break;
         case 45:
            offset = 246;
            break;
         case 46:
            offset = 148;
            break;
         case 47:
            offset = 119;
            break;
         case 48:
            offset = 166;
            break;
         case 49:
            offset = 31;
            break;
         case 50:
            offset = 44;
            break;
         case 51:
            offset = 200;
            break;
         case 52:
            offset = 134;
            break;
         case 53:
            offset = 46;
            break;
         case 54:
            offset = 75;
            break;
         case 55:
            offset = 99;
            break;
         case 56:
            offset = 39;
            break;
         case 57:
            offset = 198;
            break;
         case 58:
            offset = 100;
            break;
         case 59:
            offset = 223;
            break;
         case 60:
            offset = 16;
            break;
         case 61:
            offset = 154;
            break;
         case 62:
            offset = 89;
            break;
         case 63:
            offset = 55;
            break;
         case 64:
            offset = 3;
            break;
         case 65:
            offset = 83;
            break;
         case 66:
            offset = 203;
            break;
         case 67:
            offset = 86;
            break;
         case 68:
            offset = 199;
            break;
         case 69:
            offset = 50;
            break;
         case 70:
            offset = 191;
            break;
         case 71:
            offset = 111;
            break;
         case 72:
            offset = 222;
            break;
         case 73:
            offset = 30;
            break;
         case 74:
            offset = 185;
            break;
         case 75:
            offset = 181;
            break;
         case 76:
            offset = 2;
            break;
         case 77:
            offset = 123;
            break;
         case 78:
            offset = 24;
            break;
         case 79:
            offset = 45;
            break;
         case 80:
            offset = 156;
            break;
         case 81:
            offset = 118;
            break;
         case 82:
            offset = 103;
            break;
         case 83:
            offset = 167;
            break;
         case 84:
            offset = 202;
            break;
         case 85:
            offset = 26;
            break;
         case 86:
            offset = 212;
            break;
         case 87:
            offset = 250;
            break;
         case 88:
            offset = 216;
            break;
         case 89:
            offset = 204;
            break;
         case 90:
            offset = 96;
            break;
         case 91:
            offset = 189;
            break;
         case 92:
            offset = 35;
            break;
         case 93:
            offset = 116;
            break;
         case 94:
            offset = 58;
            break;
         case 95:
            offset = 87;
            break;
         case 96:
            offset = 69;
            break;
         case 97:
            offset = 145;
            break;
         case 98:
            offset = 91;
            break;
         case 99:
            offset = 180;
            break;
         case 100:
            offset = 53;
            break;
         case 101:
            offset = 77;
            break;
         case 102:
            offset = 88;
            break;
         case 103:
            offset = 105;
            break;
         case 104:
            offset = 186;
            break;
         case 105:
            offset = 106;
            break;
         case 106:
            offset = 81;
            break;
         case 107:
            offset = 177;
            break;
         case 108:
            offset = 241;
            break;
         case 109:
            offset = 211;
            break;
         case 110:
            offset = 42;
            break;
         case 111:
            offset = 40;
            break;
         case 112:
            offset = 207;
            break;
         case 113:
            offset = 218;
            break;
         case 114:
            offset = 126;
            break;
         case 115:
            offset = 169;
            break;
         case 116:
            offset = 122;
            break;
         case 117:
            offset = 242;
            break;
         case 118:
            offset = 4;
            break;
         case 119:
            offset = 73;
            break;
         case 120:
            offset = 80;
            break;
         case 121:
            offset = 110;
            break;
         case 122:
            offset = 90;
            break;
         case 123:
            offset = 23;
            break;
         case 124:
            offset = 0;
            break;
         case 125:
            offset = 138;
            break;
         case 126:
            offset = 129;
            break;
         case 127:
            offset = 254;
            break;
         case 128:
            offset = 6;
            break;
         case 129:
            offset = 71;
            break;
         case 130:
            offset = 172;
            break;
         case 131:
            offset = 10;
            break;
         case 132:
            offset = 206;
            break;
         case 133:
            offset = 149;
            break;
         case 134:
            offset = 150;
            break;
         case 135:
            offset = 252;
            break;
         case 136:
            offset = 192;
            break;
         case 137:
            offset = 130;
            break;
         case 138:
            offset = 161;
            break;
         case 139:
            offset = 128;
            break;
         case 140:
            offset = 17;
            break;
         case 141:
            offset = 188;
            break;
         case 142:
            offset = 220;
            break;
         case 143:
            offset = 29;
            break;
         case 144:
            offset = 76;
            break;
         case 145:
            offset = 22;
            break;
         case 146:
            offset = 11;
            break;
         case 147:
            offset = 127;
            break;
         case 148:
            offset = 193;
            break;
         case 149:
            offset = 194;
            break;
         case 150:
            offset = 5;
            break;
         case 151:
            offset = 151;
            break;
         case 152:
            offset = 221;
            break;
         case 153:
            offset = 143;
            break;
         case 154:
            offset = 168;
            break;
         case 155:
            offset = 38;
            break;
         case 156:
            offset = 232;
            break;
         case 157:
            offset = 85;
            break;
         case 158:
            offset = 155;
            break;
         case 159:
            offset = 95;
            break;
         case 160:
            offset = 224;
            break;
         case 161:
            offset = 98;
            break;
         case 162:
            offset = 195;
            break;
         case 163:
            offset = 183;
            break;
         case 164:
            offset = 82;
            break;
         case 165:
            offset = 233;
            break;
         case 166:
            offset = 251;
            break;
         case 167:
            offset = 164;
            break;
         case 168:
            offset = 66;
            break;
         case 169:
            offset = 132;
            break;
         case 170:
            offset = 213;
            break;
         case 171:
            offset = 79;
            break;
         case 172:
            offset = 60;
            break;
         case 173:
            offset = 114;
            break;
         case 174:
            offset = 240;
            break;
         case 175:
            offset = 70;
            break;
         case 176:
            offset = 102;
            break;
         case 177:
            offset = 14;
            break;
         case 178:
            offset = 249;
            break;
         case 179:
            offset = 173;
            break;
         case 180:
            offset = 187;
            break;
         case 181:
            offset = 21;
            break;
         case 182:
            offset = 9;
            break;
         case 183:
            offset = 33;
            break;
         case 184:
            offset = 205;
            break;
         case 185:
            offset = 15;
            break;
         case 186:
            offset = 124;
            break;
         case 187:
            offset = 243;
            break;
         case 188:
            offset = 121;
            break;
         case 189:
            offset = 64;
            break;
         case 190:
            offset = 51;
            break;
         case 191:
            offset = 226;
            break;
         case 192:
            offset = 59;
            break;
         case 193:
            offset = 184;
            break;
         case 194:
            offset = 56;
            break;
         case 195:
            offset = 196;
            break;
         case 196:
            offset = 209;
            break;
         case 197:
            offset = 13;
            break;
         case 198:
            offset = 247;
            break;
         case 199:
            offset = 62;
            break;
         case 200:
            offset = 12;
            break;
         case 201:
            offset = 93;
            break;
         case 202:
            offset = 237;
            break;
         case 203:
            offset = 115;
            break;
         case 204:
            offset = 230;
            break;
         case 205:
            offset = 36;
            break;
         case 206:
            offset = 92;
            break;
         case 207:
            offset = 112;
            break;
         case 208:
            offset = 19;
            break;
         case 209:
            offset = 131;
            break;
         case 210:
            offset = 1;
            break;
         case 211:
            offset = 133;
            break;
         case 212:
            offset = 68;
            break;
         case 213:
            offset = 135;
            break;
         case 214:
            offset = 117;
            break;
         case 215:
            offset = 162;
            break;
         case 216:
            offset = 231;
            break;
         case 217:
            offset = 52;
            break;
         case 218:
            offset = 201;
            break;
         case 219:
            offset = 174;
            break;
         case 220:
            offset = 238;
            break;
         case 221:
            offset = 175;
            break;
         case 222:
            offset = 144;
            break;
         case 223:
            offset = 146;
            break;
         case 224:
            offset = 170;
            break;
         case 225:
            offset = 41;
            break;
         case 226:
            offset = 97;
            break;
         case 227:
            offset = 139;
            break;
         case 228:
            offset = 219;
            break;
         case 229:
            offset = 78;
            break;
         case 230:
            offset = 140;
            break;
         case 231:
            offset = 234;
            break;
         case 232:
            offset = 142;
            break;
         case 233:
            offset = 182;
            break;
         case 234:
            offset = 61;
            break;
         case 235:
            offset = 65;
            break;
         case 236:
            offset = 244;
            break;
         case 237:
            offset = 171;
            break;
         case 238:
            offset = 57;
            break;
         case 239:
            offset = 214;
            break;
         case 240:
            offset = 101;
            break;
         case 241:
            offset = 107;
            break;
         case 242:
            offset = 225;
            break;
         case 243:
            offset = 253;
            break;
         case 244:
            offset = 210;
            break;
         case 245:
            offset = 54;
            break;
         case 246:
            offset = 120;
            break;
         case 247:
            offset = 7;
            break;
         case 248:
            offset = 20;
            break;
         case 249:
            offset = 152;
            break;
         case 250:
            offset = 160;
            break;
         case 251:
            offset = 215;
            break;
         case 252:
            offset = 208;
            break;
         case 253:
            offset = 236;
            break;
         case 254:
            offset = 125;
            break;
         default:
            offset = 27;
            break;
         }

         int mixed = second ^ third;
         int evenKey = (mixed & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int position = 0; position < chars.length; position++) {
            if (position % 2 == 0) {
               chars[position] = (char) (chars[position] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char) (chars[position] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }

         PluginListPanel.decodedStrings[index] = new String(chars).intern();
      }

      return PluginListPanel.decodedStrings[index];
   }
}
