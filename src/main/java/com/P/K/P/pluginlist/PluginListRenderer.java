/*
 * Renders each Binding in a JList as a two-line row: a 40-pixel logo on the left, then a bold
 * display name over a subtitle showing the account key's state. The constructor loads plugin logos
 * into a cache keyed by product code, either at once or later on the Swing thread, so the first
 * rows may be drawn without a logo. Each call to getListCellRendererComponent builds a fresh
 * component tree through buildCellComponent, which draws on buildSubtitle, getPluginIcon and
 * createGroupPanel. Layout constraints and message keys come from the decrypt lookup over two
 * static tables filled once when the class loads.
 */
package com.P.K.P.pluginlist;

import com.plugin.startup.Account;
import com.plugin.startup.Binding;
import com.plugin.startup.Messages;
import com.P.K.P.cache.ActionResult;
import com.plugin.api.model.Key2;
import com.intellij.icons.AllIcons;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListRenderer implements ListCellRenderer {

    /**
     * Product code to 40x40 logo, filled only by the constructor's callback; a plugin row whose id
     * has no entry gets no icon.
     */
    private final Map<String, Icon> iconCache = new HashMap<>();
    /**
     * Supplies the account, display name and currently selected binding that every per-row
     * decision reads.
     */
    private final LicenseContext pluginModel;
    /**
     * When false, the selection wrapper, the returned row and any group header box are all made
     * transparent.
     */
    private boolean opaqueBackground = true;
    /**
     * Packed entries filled by the static block; decrypt reads a slot here the first time that
     * slot is asked for.
     */
    private static final String[] ENCRYPTED_STRINGS;
    /**
     * Lazy cache parallel to ENCRYPTED_STRINGS; a null slot means not yet computed.
     */
    private static final String[] DECRYPTED_STRINGS;

    static {
        // Both tables hold 17 slots, and count advances by one for each chunk unpacked across both
        // passes.
        String[] strings = new String[17];
        int count = 0;
        String packed = "";
        int chunkLength = 4;
        int chunkKey = 73;
        // two packed blocks, each a sequence of length-prefixed chunks
        for (int pass = 0; pass < 2; pass++) {
            int length = packed.length();
            int position = -1;
            while (length > 0) {
                position++;
                // A chunk is chunkLength chars starting at position; after each chunk the char
                // that follows holds the next chunk's length.
                char[] chars = packed.substring(position, position + chunkLength).toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int mask;
                    // Each char is XORed with chunkKey combined with one of seven masks picked by
                    // its position modulo 7, so positions 0 and 7 share a mask.
                    switch (j % 7) {
                        case 0: mask = 33; break;
                        case 1: mask = 127; break;
                        case 2: mask = 67; break;
                        case 3: mask = 74; break;
                        case 4: mask = 9; break;
                        case 5: mask = 112; break;
                        default: mask = 95; break;
                    }
                    chars[j] = (char) (chars[j] ^ (chunkKey ^ mask));
                }
                // Interning lets equal unpacked strings share one instance.
                strings[count++] = new String(chars).intern();
                // Skipping past the chunk either ends the block or lands on the length char of the
                // next chunk.
                if ((position += chunkLength) >= length) {
                    break;
                }
                chunkLength = packed.charAt(position);
            }
            packed = "";
            // The second block starts from its own first-chunk length and chunk key.
            chunkLength = 17;
            chunkKey = 13;
        }
        ENCRYPTED_STRINGS = strings;
        DECRYPTED_STRINGS = new String[17];
    }

    @SuppressWarnings("unchecked")
    private static void dispatchPluginList(Consumer<List> consumer, char keyHigh, short keyMiddle, int keyLow) {
        // Once the platform has loaded its plugins the descriptor array is handed over at once, on
        // the caller's thread.
        if (PluginManagerCore.arePluginsInitialized()) {
            consumer.accept(Arrays.asList(PluginManagerCore.getPlugins()));
            return;
        }
        CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
        // Otherwise the consumer runs when the enabled-plugin list completes, and the executor
        // sends it to the Swing event thread through invokeLater so the icon cache is written
        // there.
        enabledPluginRawList.thenAcceptAsync(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
    }

    @SuppressWarnings("unchecked")
    public PluginListRenderer(LicenseContext pluginModel, long key) {
        // The incoming key is XORed with a constant and split into 16-, 16- and 32-bit parts,
        // highest bits first, to match the parameter types of dispatchPluginList.
        key = key ^ 0x758d0da682faL;
        dispatchPluginList(list -> {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor)iterator.next();

                // Descriptors without a product code are skipped, because the code is the cache
                // key.
                if (descriptor.getProductCode() == null) {
                    continue;
                }
                Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
                iconCache.put(descriptor.getProductCode(), icon);
            }
        }, (char)(key >>> 48), (short)(key << 16 >>> 48), (int)(key << 32 >>> 32));
        // pluginModel is assigned after dispatchPluginList returns; when plugins are already
        // loaded the icon callback has run by then, and that callback only touches iconCache.
        this.pluginModel = pluginModel;
    }

    public void setOpaqueBackground(boolean opaque) {
        opaqueBackground = opaque;
    }

    /**
     * Builds the row for one binding; the key argument is split by XOR into one derived key each
     * for the icon, the subtitle, the color and the group header.
     */
    @SuppressWarnings("unchecked")
    public Component buildCellComponent(
        JList list,
        Binding binding,
        int index,
        boolean selected,
        boolean focused,
        long key
    ) {
        long iconKey = key ^ 0x4edbd9188748L;
        long subtitleKey = key ^ 0x1d841b8fb08L;
        long colorKey = key ^ 0x5b7ea47453cfL;
        long groupKey = key ^ 0x1dc6ec3ad43bL;
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setOpaque(false);

        Color listForeground = UIUtil.getListForeground(selected, true);

        // A null account or an account without a key is handled as having no key.
        Account account = pluginModel.getAccount(binding);
        Key2 accountKey = account == null ? null : account.getKey();
        // The disabled overlay is requested when there is no key or when the key reports itself
        // active.
        boolean showDisabled = accountKey == null || accountKey.isActive();
        Icon icon = getPluginIcon(binding, showDisabled, iconKey);
        JLabel imgLabel = new JLabel(icon);
        imgLabel.setBorder(JBUI.Borders.empty(6, 10));
        // If decrypt yields null, the logo is placed with BorderLayout.WEST.
        mainPanel.add(imgLabel, Objects.requireNonNullElse(decrypt(1415949210 - (char) -4252, 1415949210 - (char) -13064, (int) key), BorderLayout.WEST));
        Box infoBox = new JBBox(BoxLayout.Y_AXIS);
        // Glue above the labels and glue after the subtitle keep the two-line block vertically
        // centered next to the logo.
        infoBox.add(Box.createVerticalGlue());
        infoBox.setBorder(JBUI.Borders.emptyRight(10));

        JLabel titleLabel = new JLabel(pluginModel.getDisplayName(binding));
        titleLabel.setFont(titleLabel.getFont().deriveFont(13.0F).deriveFont(Font.BOLD));
        titleLabel.setForeground(listForeground);
        infoBox.add(titleLabel);

        infoBox.add(Box.createVerticalStrut(JBUI.scale(3)));
        // The subtitle text is fixed here; its color is chosen below.
        JLabel subtitleLabel = new JLabel(buildSubtitle(binding, subtitleKey));

        // Only an active key colors the subtitle, pink on a selected row and a themed named color
        // otherwise; every other case uses the plain list foreground.
        boolean licenseCurrentActive = accountKey != null && accountKey.isActive();
        Color pluginColor;

        if (licenseCurrentActive) {
            if (selected) {
                pluginColor = getPinkColor();
            } else {
                // The color key is split into the same 16-, 16- and 32-bit parts that
                // getNamedColor joins back together.
                pluginColor = getNamedColor((char)(colorKey >>> 48), (short)(colorKey << 16 >>> 48), (int)(colorKey << 32 >>> 32));
            }
        } else {
            pluginColor = listForeground;
        }

        subtitleLabel.setForeground(pluginColor);

        // On platforms other than Windows the subtitle is one point smaller than the default label
        // font.
        if (!SystemInfo.isWindows) {
            Font subtitleFont = subtitleLabel.getFont();
            subtitleLabel.setFont(subtitleFont.deriveFont(subtitleFont.getSize() - 1.0F));
        }

        infoBox.add(subtitleLabel);
        infoBox.add(Box.createVerticalGlue());
        // The constraint for the text box comes from decrypt and has no fallback here.
        mainPanel.add(infoBox, decrypt(1415949210 - (char) -4253, -1415818140 + -(char) -3927, (int) key));

        SelectablePanel wrapper = SelectablePanel.wrap(mainPanel);
        // The wrapper paints the rounded selection highlight, so a non-opaque renderer must switch
        // its own painting off too.
        if (!opaqueBackground) {
            wrapper.setOpaque(false);
        }
        if (selected) {
            // The selection color is set only for the selected row; the plain list background is
            // set for every row.
            wrapper.setSelectionColor(UIUtil.getListBackground(selected, true));
        }
        wrapper.setBackground(UIUtil.getListBackground());
        wrapper.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());

        // Zero top and bottom with the theme's left-right inset; using it for both the selection
        // and the border keeps the content lined up inside the highlight.
        JBInsets selectionInsets = JBUI.insets(
            0,
            JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get()
        );

        wrapper.setSelectionInsets(selectionInsets);
        wrapper.setBorder(JBUI.Borders.empty(selectionInsets));

        // Without a group header the wrapper itself is the row.
        JPanel result = wrapper;
        String groupTitle;

        // a header goes above the first item of each group
        if (isPluginItem(binding)) {
            // A header is added at index 0 or wherever the row above is the selected binding, so
            // every run of non-selected rows starts under one caption; this reads the previous
            // element as a Binding, so the model must hold only Bindings.
            if (index == 0 || !isPluginItem((Binding)list.getModel().getElementAt(index - 1))) {
                groupTitle = Messages.get(decrypt(1415949210 - (char) -4250, -1415949210 - -(char) -18125, (int) key));
                result = createGroupPanel((char)(groupKey >>> 48), list, wrapper, (short)(groupKey << 16 >>> 48), (int)(groupKey << 32 >>> 32), groupTitle, false);
            }
        } else if (index == 0) {
            groupTitle = Messages.get(decrypt(1415949210 - (char) -4251, -1415818140 + -(char) -7354, (int) key));
            result = createGroupPanel((char)(groupKey >>> 48), list, wrapper, (short)(groupKey << 16 >>> 48), (int)(groupKey << 32 >>> 32), groupTitle, true);
        }

        // The accessible name joins title, a decrypted separator and the subtitle, so screen
        // readers hear both lines as one entry.
        String accessibleDescription = subtitleLabel.getText();
        result.getAccessibleContext().setAccessibleName(
            AccessibleContextUtil.combineAccessibleStrings(
                titleLabel.getText(),
                decrypt(1415949210 - (char) -4248, 1415818140 + (char) -9698, (int) key),
                accessibleDescription
            )
        );

        // Applied again because result may be a new group container rather than the wrapper.
        if (!opaqueBackground) {
            result.setOpaque(false);
        }

        return result;
    }

    /**
     * Stacks a caption separator on top of a row, and the caller then uses the container in place
     * of that row.
     */
    @NotNull
    private JPanel createGroupPanel(
        char keyHigh,
        JList list,
        @Nls SelectablePanel panel,
        short keyMiddle,
        int keyLow,
        @Nls String caption,
        boolean hideLine
    ) {
        // Rebuilds one long from the three parts: keyHigh into bits 48 to 63, keyMiddle shifted up
        // 48 then down 16 into bits 32 to 47, and keyLow masked to the low 32 bits. For example,
        // the parts 1, 2 and 3 give back 0x0001000200000003.
        long key = (long)((int)keyHigh) << 48 | (long)((int)keyMiddle) << 48 >>> 16 | (long)keyLow << 32 >>> 32;
        Box box = new JBBox(BoxLayout.X_AXIS);
        // The header follows opaqueBackground and takes the list's background, so it blends with
        // the rows around it.
        box.setOpaque(opaqueBackground);
        box.setBackground(list.getBackground());
        // Insets of 20 on the left and 8 at the bottom set the caption's offset and its gap above
        // the row.
        GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
        separator.setCaption(caption);
        separator.setHideLine(hideLine);
        separator.setCaptionCentered(false);
        box.add(separator);
        JPanel container = new ListPanel(this, new BorderLayout());
        container.add(panel, decrypt(-1201780830 - -8294, 1201780830 - 8106, (int) key));
        // If decrypt yields null the header goes to BorderLayout.NORTH, above the row.
        container.add(box, Objects.requireNonNullElse(decrypt(-1201780830 - -8297, -1201780830 - -7309, (int) key), BorderLayout.NORTH));

        return container;
    }

    /**
     * Every binding other than the model's selected one counts as a plugin item; this uses equals,
     * not identity.
     */
    private boolean isPluginItem(Binding binding) {
        return !binding.equals(pluginModel.getSelected());
    }

    @NlsContexts.Label
    private String buildSubtitle(Binding binding, long key) {
        // The placeholder returns a single space instead of empty text, so the label keeps its
        // one-line height.
        if (binding == PluginListPanel.PLACEHOLDER_ITEM) {
            return " ";
        }

        Account account = pluginModel.getAccount(binding);
        Key2 accountKey = account == null ? null : account.getKey();
        Date expiryDate;

        // The branches below pick the message key: no key, split by plugin item or not; an active
        // key; and otherwise an expiry that may be shown.
        if (accountKey == null) {
            if (isPluginItem(binding)) {
                return Messages.get(decrypt(366733860 + 23829, 366733860 + 17900, (int) key));
            } else {
                return Messages.get(decrypt(366733860 + 23826, 366733860 + 17034, (int) key));
            }
        } else if (accountKey.isActive()) {
            return Messages.get(decrypt(366733860 + 23827, -366733860 - 8375, (int) key));
        } else {
            expiryDate = accountKey.getExpiry();
        }

        // A formatted expiry date is shown only when the date is non-null and the key is not an
        // ActionResult; every other inactive key gets the last message.
        if (expiryDate != null && !(accountKey instanceof ActionResult)) {
            return Messages.get(
                decrypt(366733860 + 23825, -366733860 - 28551, (int) key),
                NlsMessages.formatDateLong(expiryDate)
            );
        }

        return Messages.get(decrypt(366733860 + 23824, -366733860 - 16711, (int) key));
    }

    /**
     * Plugin items look their logo up in iconCache by pluginId; the selected binding uses the
     * application icon at 40 pixels.
     */
    private Icon getPluginIcon(Binding binding, boolean disabled, long key) {
        Icon icon;

        if (isPluginItem(binding)) {
            icon = iconCache.get(binding.pluginId());
        } else {
            icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
        }

        // The placeholder's generic logo wins over both lookups above.
        if (binding == PluginListPanel.PLACEHOLDER_ITEM) {
            icon = AllIcons.Plugins.PluginLogo;
        }

        // A null result leaves the JLabel without an icon, as happens for a plugin row before the
        // constructor's callback has filled the cache.
        if (icon == null) {
            return null;
        }

        if (disabled) {
            // Two layers: the logo underneath and the platform's disabled badge drawn over it.
            LayeredIcon layeredIcon = new LayeredIcon(2);
            layeredIcon.setIcon(icon, 0, 0);
            layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
            icon = layeredIcon;
        }

        return icon;
    }

    @NotNull
    private static JBColor getNamedColor(char keyHigh, short keyMiddle, int keyLow) {
        // Rebuilds the color key from its three parts in the same way as createGroupPanel.
        long context = (long)((int)keyHigh) << 48 | (long)((int)keyMiddle) << 48 >>> 16 | (long)keyLow << 32 >>> 32;
        // The theme's named color is used when defined; otherwise a fixed light-theme color paired
        // with the Darcula red for dark themes.
        JBColor color = JBColor.namedColor(
            decrypt(-267382800 - -(char) -8187, 267382800 - (char) -31327, (int) context),
            new JBColor(new Color(13050413), DarculaColors.RED));

        return color;
    }

    private static JBColor getPinkColor() {
        return JBColor.PINK;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
        // Every standard render call passes the same fixed key, so the XORs in buildCellComponent
        // always produce the same four derived keys.
        return buildCellComponent(list, (Binding)value, index, selected, focused, 0x4f87e348abfeL ^ 0x76848d3ec30L);
    }

    /**
     * Returns the cached string for a slot, building it on first use, or null when the slot's
     * packed entry is null.
     */
    private static String decrypt(int index, int seed, int key) {
        // The slot is the low 16 bits of index XOR key XOR a constant, so a given index only
        // reaches the intended slot together with the key it was paired with.
        int slot = (index ^ key ^ 0xfffffbf8) & 0xffff;
        if (DECRYPTED_STRINGS[slot] == null && ENCRYPTED_STRINGS[slot] != null) {
            char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
            int shift;
            // The low byte of the first packed char picks a shift value from this 256-case table.
            switch (chars[0] & 0xff) {
                case 0: shift = 114; break;
                case 1: shift = 8; break;
                case 2: shift = 142; break;
                case 3: shift = 176; break;
                case 4: shift = 145; break;
                case 5: shift = 97; break;
                case 6: shift = 118; break;
                case 7: shift = 183; break;
                case 8: shift = 78; break;
                case 9: shift = 26; break;
                case 10: shift = 124; break;
                case 11: shift = 187; break;
                case 12: shift = 86; break;
                case 13: shift = 217; break;
                case 14: shift = 143; break;
                case 15: shift = 33; break;
                case 16: shift = 57; break;
                case 17: shift = 128; break;
                case 18: shift = 188; break;
                case 19: shift = 237; break;
                case 20: shift = 127; break;
                case 21: shift = 223; break;
                case 22: shift = 185; break;
                case 23: shift = 254; break;
                case 24: shift = 7; break;
                case 25: shift = 125; break;
                case 26: shift = 98; break;
                case 27: shift = 99; break;
                case 28: shift = 219; break;
                case 29: shift = 130; break;
                case 30: shift = 210; break;
                case 31: shift = 179; break;
                case 32: shift = 141; break;
                case 33: shift = 167; break;
                case 34: shift = 201; break;
                case 35: shift = 92; break;
                case 36: shift = 137; break;
                case 37: shift = 54; break;
                case 38: shift = 243; break;
                case 39: shift = 211; break;
                case 40: shift = 14; break;
                case 41: shift = 113; break;
                case 42: shift = 41; break;
                case 43: shift = 3; break;
                case 44: shift = 102; break;
                case 45: shift = 158; break;
                case 46: shift = 205; break;
                case 47: shift = 115; break;
                case 48: shift = 70; break;
                case 49: shift = 81; break;
                case 50: shift = 164; break;
                case 51: shift = 236; break;
                case 52: shift = 36; break;
                case 53: shift = 161; break;
                case 54: shift = 241; break;
                case 55: shift = 252; break;
                case 56: shift = 112; break;
                case 57: shift = 25; break;
                case 58: shift = 1; break;
                case 59: shift = 53; break;
                case 60: shift = 32; break;
                case 61: shift = 117; break;
                case 62: shift = 131; break;
                case 63: shift = 129; break;
                case 64: shift = 253; break;
                case 65: shift = 38; break;
                case 66: shift = 109; break;
                case 67: shift = 40; break;
                case 68: shift = 175; break;
                case 69: shift = 255; break;
                case 70: shift = 238; break;
                case 71: shift = 101; break;
                case 72: shift = 12; break;
                case 73: shift = 220; break;
                case 74: shift = 165; break;
                case 75: shift = 153; break;
                case 76: shift = 43; break;
                case 77: shift = 51; break;
                case 78: shift = 147; break;
                case 79: shift = 9; break;
                case 80: shift = 16; break;
                case 81: shift = 24; break;
                case 82: shift = 63; break;
                case 83: shift = 94; break;
                case 84: shift = 111; break;
                case 85: shift = 207; break;
                case 86: shift = 30; break;
                case 87: shift = 247; break;
                case 88: shift = 52; break;
                case 89: shift = 104; break;
                case 90: shift = 120; break;
                case 91: shift = 235; break;
                case 92: shift = 134; break;
                case 93: shift = 110; break;
                case 94: shift = 193; break;
                case 95: shift = 136; break;
                case 96: shift = 106; break;
                case 97: shift = 250; break;
                case 98: shift = 71; break;
                case 99: shift = 35; break;
                case 100: shift = 169; break;
                case 101: shift = 23; break;
                case 102: shift = 108; break;
                case 103: shift = 133; break;
                case 104: shift = 222; break;
                case 105: shift = 200; break;
                case 106: shift = 159; break;
                case 107: shift = 182; break;
                case 108: shift = 242; break;
                case 109: shift = 146; break;
                case 110: shift = 67; break;
                case 111: shift = 48; break;
                case 112: shift = 233; break;
                case 113: shift = 10; break;
                case 114: shift = 68; break;
                case 115: shift = 171; break;
                case 116: shift = 15; break;
                case 117: shift = 240; break;
                case 118: shift = 116; break;
                case 119: shift = 55; break;
                case 120: shift = 177; break;
                case 121: shift = 132; break;
                case 122: shift = 95; break;
                case 123: shift = 160; break;
                case 124: shift = 60; break;
                case 125: shift = 96; break;
                case 126: shift = 196; break;
                case 127: shift = 208; break;
                case 128: shift = 103; break;
                case 129: shift = 150; break;
                case 130: shift = 249; break;
                case 131: shift = 168; break;
                case 132: shift = 152; break;
                case 133: shift = 163; break;
                case 134: shift = 225; break;
                case 135: shift = 190; break;
                case 136: shift = 198; break;
                case 137: shift = 186; break;
                case 138: shift = 246; break;
                case 139: shift = 197; break;
                case 140: shift = 64; break;
                case 141: shift = 149; break;
                case 142: shift = 77; break;
                case 143: shift = 61; break;
                case 144: shift = 44; break;
                case 145: shift = 56; break;
                case 146: shift = 221; break;
                case 147: shift = 6; break;
                case 148: shift = 151; break;
                case 149: shift = 173; break;
                case 150: shift = 226; break;
                case 151: shift = 17; break;
                case 152: shift = 166; break;
                case 153: shift = 230; break;
                case 154: shift = 29; break;
                case 155: shift = 155; break;
                case 156: shift = 213; break;
                case 157: shift = 93; break;
                case 158: shift = 156; break;
                case 159: shift = 75; break;
                case 160: shift = 162; break;
                case 161: shift = 218; break;
                case 162: shift = 231; break;
                case 163: shift = 34; break;
                case 164: shift = 180; break;
                case 165: shift = 239; break;
                case 166: shift = 228; break;
                case 167: shift = 90; break;
                case 168: shift = 126; break;
                case 169: shift = 135; break;
                case 170: shift = 139; break;
                case 171: shift = 42; break;
                case 172: shift = 154; break;
                case 173: shift = 31; break;
                case 174: shift = 19; break;
                case 175: shift = 138; break;
                case 176: shift = 83; break;
                case 177: shift = 20; break;
                case 178: shift = 22; break;
                case 179: shift = 85; break;
                case 180: shift = 244; break;
                case 181: shift = 172; break;
                case 182: shift = 157; break;
                case 183: shift = 88; break;
                case 184: shift = 192; break;
                case 185: shift = 181; break;
                case 186: shift = 105; break;
                case 187: shift = 229; break;
                case 188: shift = 234; break;
                case 189: shift = 87; break;
                case 190: shift = 212; break;
                case 191: shift = 121; break;
                case 192: shift = 76; break;
                case 193: shift = 122; break;
                case 194: shift = 202; break;
                case 195: shift = 123; break;
                case 196: shift = 49; break;
                case 197: shift = 100; break;
                case 198: shift = 189; break;
                case 199: shift = 47; break;
                case 200: shift = 144; break;
                case 201: shift = 37; break;
                case 202: shift = 216; break;
                case 203: shift = 214; break;
                case 204: shift = 91; break;
                case 205: shift = 199; break;
                case 206: shift = 79; break;
                case 207: shift = 148; break;
                case 208: shift = 13; break;
                case 209: shift = 5; break;
                case 210: shift = 74; break;
                case 211: shift = 2; break;
                case 212: shift = 206; break;
                case 213: shift = 4; break;
                case 214: shift = 227; break;
                case 215: shift = 174; break;
                case 216: shift = 232; break;
                case 217: shift = 27; break;
                case 218: shift = 28; break;
                case 219: shift = 80; break;
                case 220: shift = 215; break;
                case 221: shift = 251; break;
                case 222: shift = 84; break;
                case 223: shift = 58; break;
                case 224: shift = 65; break;
                case 225: shift = 194; break;
                case 226: shift = 18; break;
                case 227: shift = 203; break;
                case 228: shift = 170; break;
                case 229: shift = 89; break;
                case 230: shift = 46; break;
                case 231: shift = 178; break;
                case 232: shift = 21; break;
                case 233: shift = 140; break;
                case 234: shift = 62; break;
                case 235: shift = 107; break;
                case 236: shift = 209; break;
                case 237: shift = 72; break;
                case 238: shift = 11; break;
                case 239: shift = 119; break;
                case 240: shift = 66; break;
                case 241: shift = 39; break;
                case 242: shift = 204; break;
                case 243: shift = 69; break;
                case 244: shift = 59; break;
                case 245: shift = 50; break;
                case 246: shift = 191; break;
                case 247: shift = 248; break;
                case 248: shift = 184; break;
                case 249: shift = 73; break;
                case 250: shift = 0; break;
                case 251: shift = 245; break;
                case 252: shift = 45; break;
                case 253: shift = 224; break;
                case 254: shift = 195; break;
                default: shift = 82; break;
            }
            // The two keystreams are seeded from seed XOR key: the low byte for even positions and
            // the next byte for odd ones, each minus the shift modulo 256. For example, a low byte
            // of 5 with shift 8 gives -3, which becomes 253.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each use their own running key, updated after every char.
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ evenKey);
                    // After each char the key is rotated right by 3 within 8 bits and XORed with
                    // the new char; for example, a key of 1 rotates to 32 before that XOR. The
                    // mask keeps it in the range 0 to 255.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                }
            }
            // Storing the result means later calls for the same slot return the cached instance
            // without recomputing it.
            DECRYPTED_STRINGS[slot] = new String(chars).intern();
        }
        return DECRYPTED_STRINGS[slot];
    }
}
