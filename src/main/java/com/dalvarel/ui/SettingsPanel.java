/*
 * Builds a settings panel whose labels, messages and style sheet names come from a table of
 * scrambled strings that are unscrambled once and then cached. createPanel is the entry point. It
 * runs a reflective static call on the option store, then lays out these parts in a GridBagLayout:
 * an HTML info pane, a link, a row of check boxes, and a section with a save button and a busy
 * label. Long key values travel through every helper. They are either XORed with constants or
 * split into char, short and int parts, so each helper can rebuild its own key. Check boxes, the
 * save button and the busy label are all tied to OptionStore through subscriptions.
 */
package com.dalvarel.ui;

import com.app.plugin.core.Messages;
import com.P.K.P.cache.ReflectUtil;
import com.P.K.P.pluginlist.LabeledCheckBox;
import com.P.K.P.pluginlist.LayoutUtil;
import com.app.plugin.core.ui.model.BusyState;
import com.app.scheduling.ComponentKey;
import com.app.scheduling.OptionStore;
import com.app.scheduling.SessionBinder;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

class SettingsPanel extends BasePanel<OptionStore> {
    // Start values for the per-string key, selected by the first character of an encrypted string.
    private static final int[] SEEDS = {
            37, 143, 98, 141, 38, 29, 227, 107, 154, 62,
            226, 74, 202, 30, 59, 2, 169, 184, 167, 166,
            100, 140, 240, 179, 163, 46, 161, 5, 219, 111,
            60, 146, 18, 194, 190, 115, 41, 191, 139, 76,
            70, 39, 176, 22, 34, 230, 51, 132, 136, 178,
            228, 91, 69, 86, 0, 85, 127, 16, 84, 45,
            171, 149, 159, 173, 55, 217, 170, 92, 148, 251,
            93, 241, 208, 196, 33, 66, 73, 110, 13, 234,
            238, 19, 95, 224, 88, 71, 218, 235, 223, 207,
            97, 252, 105, 20, 94, 248, 183, 10, 8, 214,
            195, 102, 237, 198, 254, 255, 125, 138, 89, 188,
            201, 64, 15, 130, 122, 124, 203, 164, 236, 145,
            174, 123, 48, 12, 68, 134, 24, 113, 49, 21,
            225, 114, 250, 109, 215, 150, 106, 152, 78, 220,
            213, 57, 175, 221, 7, 204, 206, 244, 172, 192,
            133, 205, 193, 6, 43, 197, 165, 239, 144, 67,
            81, 101, 63, 28, 209, 26, 182, 253, 50, 58,
            96, 210, 137, 131, 56, 229, 222, 158, 185, 79,
            36, 151, 155, 23, 120, 129, 177, 83, 181, 90,
            162, 212, 1, 25, 104, 116, 42, 4, 246, 119,
            35, 103, 199, 75, 17, 186, 243, 40, 61, 128,
            53, 232, 147, 200, 231, 27, 180, 52, 242, 156,
            47, 153, 87, 82, 99, 77, 3, 14, 249, 189,
            247, 118, 80, 216, 157, 126, 160, 211, 135, 44,
            108, 32, 245, 9, 54, 117, 11, 121, 233, 72,
            65, 31, 112, 168, 187, 142
    };

    private static final String[] ENCRYPTED_STRINGS;
    // Lazily filled cache of decrypted strings, indexed like ENCRYPTED_STRINGS.
    private static final String[] DECRYPTED_STRINGS;

    static {
        // Sized to match DECRYPTED_STRINGS, so each index that decrypt computes refers to the same
        // slot in both arrays.
        String[] decoded = new String[33];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = '\u001b';
        int position = -1;
        int key = 118;
        boolean lastBlock = false;
        int[] masks = {106, 32, 108, 114, 36, 75, 17};
        // Each block is a sequence of chunks, every chunk preceded by its length character.
        while (dataLength > 0) {
            // The pre-increment skips the length character, so the substring starts at the first
            // character of the chunk.
            String chunk = data.substring(++position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            // A do-while touches index 0 before any check, so every chunk is assumed to hold at
            // least one character.
            do {
                // Each character is XORed with the block key and one of seven masks in turn, so
                // the mask repeats every seven characters within a chunk.
                chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // Advancing by chunkLength lands on the length character of the next chunk; while that
            // is still inside the block, it becomes the new length.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // After the second block the loop ends, so at most two blocks are ever read.
            if (lastBlock) {
                break;
            }
            // Switches to the second block, which has its own first chunk length and key.
            data = "";
            dataLength = data.length();
            chunkLength = '\u001a';
            position = -1;
            key = 66;
            lastBlock = true;
        }
        ENCRYPTED_STRINGS = decoded;
        DECRYPTED_STRINGS = new String[33];
    }

    SettingsPanel(@NotNull OptionStore options, char keyHigh, short keyMiddle, int keyLow) {
        // The three key parts are packed into one long, with keyHigh in bits 48 to 63, keyMiddle
        // in bits 32 to 47 and keyLow in bits 0 to 31. The cast to int then keeps only keyLow; for
        // example, keyLow 5 gives 5 whatever the other two parts are.
        super(options, Messages.message(decrypt(941869020 - 9556, -941869020 - 9572,
                (int) ((long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32))));
    }

    @Override
    @NotNull
    JPanel createPanel(long key) {
        try {
            // Each subkey is the method key XORed with a fixed constant; each helper later splits
            // its subkey into its top 16 bits as a char, bits 32 to 47 as a short and the low 32
            // bits as an int.
            long buttonKey = key ^ 0x6af882ff120bL;
            long sideKey = key ^ 0x4f9b4b952ecbL;
            long rowKey = key ^ 0x70d708d3afdfL;
            JPanel result = ComponentFactory.createPanel(new GridBagLayout());
            // Defaults that every added cell inherits: cells fill both ways, sit at the top left
            // and share extra width.
            GridBag bag = new GridBag().setDefaultFill(GridBagConstraints.BOTH)
.setDefaultAnchor(GridBagConstraints.NORTHWEST)
.setDefaultWeightX(1.0);
            String buttonText = Messages.message(decrypt(-749720400 - 12177, 749720400 + 22122, (int) key));
            OptionStore store = this.options;
            Object[] arguments = ReflectUtil.invocationArguments(store);
            // The Method is resolved from a constant and the panel key and is invoked as static
            // with a null receiver. The arguments are built from the option store.
            Method method = ReflectUtil.resolveMethod(-4186442751674781957L, key);
            try {
                method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the cause the method itself threw reaches the
                // outer catch, which passes it on unchanged.
                throw e.getTargetException();
            }
            // Clicking the button calls apply on the option store.
            JButton saveButton = createButton((char) (buttonKey >>> 48), buttonText, store::apply,
                    (short) (buttonKey << 16 >>> 48), (int) buttonKey);

            JEditorPane infoPane = new SwingHelper.HtmlViewerBuilder().create();
           StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
            // Two extra style sheets are layered onto the default sheet before the editor kit is
            // built, so the info pane's HTML uses all three.
            styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decrypt(-749720400 - 12180, -749720400 - 12152, (int) key)));
            styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decrypt(-749720400 - 12179, 749720400 + 26307, (int) key)));
            infoPane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
            infoPane.setText(Messages.message(decrypt(-749720400 - 12182, 749720400 + 28862, (int) key)));

            final JLabel licenseAlertLabel = new JLabel(Messages.message(decrypt(-749720400 - 12181, -749720400 - 15381, (int) key)),
                    AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
            licenseAlertLabel.setBorder(JBUI.Borders.emptyTop(14));
            // Hidden until the busy subscription below reports a busy state.
            licenseAlertLabel.setVisible(false); 
options.subscribe(ComponentKey.BUSY, (BusyState state) -> {
                boolean visible;
                // a missing state is not busy, in either check mode
                if (Flags.checkMode() == 0) {
                    visible = state != null && state.isBusy();
                } else {
                    visible = state != null && state.isBusy();
                }
                licenseAlertLabel.setVisible(visible);
            }, key ^ 0x569f9483654dL);
            // The save button and side component share one horizontal row, and the busy label is
            // placed under them.
            JPanel buttonPanel = stackVertically(
                    ComponentFactory.createHorizontalRow(key ^ 0x138444d081c4L, saveButton,
                            createSideComponent((char) (sideKey >>> 48), (short) (sideKey << 16 >>> 48), (int) sideKey)),
                   licenseAlertLabel);

            ComponentRow checkBoxRow = ComponentFactory.createComponentRow(owner, options,
                    new JBPanel(), (char) (rowKey >>> 48), createButtonRow(options, key ^ 0x111e3826affdL, saveButton), null, null,
                    (short) (rowKey << 16 >>> 48), (int) rowKey, false);
            // The info pane spans the full line as the first row of the grid.
            result.add(infoPane, bag.nextLine().next().coverLine());

            result.add(createTextLink(key ^ 0xfc2040f6a2eL, options), bag.nextLine().next());

            result.add(checkBoxRow, bag.nextLine().next());
            // The section panel is the only row with weighty 1.0, so it takes all spare height and
            // keeps the rows above it packed at the top. The 16 inset separates it from the check
            // box row.
            result.add(createSectionPanel((SessionBinder) options, key ^ 0x6316afef0f1eL, buttonPanel,
                    Messages.message(decrypt(-749720400 - 12184, -749720400 - 22445, (int) key)), null),
                    bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @NotNull
    private static JPanel stackVertically(@NotNull JComponent top, @NotNull JComponent bottom) {
        JPanel panel = ComponentFactory.createFlowPanel();
        GroupLayout groupLayout = new GroupLayout(panel);
        panel.setLayout(groupLayout);

        GroupLayout.ParallelGroup parallelGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
        // A parallel group horizontally and a sequential group vertically give one column in which
        // the components keep their order.
        groupLayout.setHorizontalGroup(parallelGroup);
        groupLayout.setVerticalGroup(sequentialGroup);

        parallelGroup.addComponent(top).addComponent(bottom);
        sequentialGroup
                .addComponent(top)
                .addComponent(bottom)
                .addGap(0, 0, Short.MAX_VALUE);

        return panel;
    }

    @NotNull
    private static JComponent createTextLink(long key, @NotNull OptionStore options) {
        long linkKey = key ^ 0x34b9fa427212L;
        String text = Messages.message(decrypt(-683661120 - -28279, -683661120 - -(char) -32522, (int) key));
        return new LabeledCheckBox(text, (char) (linkKey >>> 48), (short) (linkKey << 16 >>> 48), (int) linkKey,
                options.get(key ^ 0x4d6620891dfbL, OptionStore.PRIMARY_LINK));
    }

    @NotNull
    private JComponent createButtonRow(@NotNull OptionStore options, long key, @NotNull JButton saveButton) {
        long checkBoxKey = key ^ 0x45b6220ad50fL;
        long featureKey = key ^ 0x51edd79fcacbL;
        int layoutMode = Flags.layoutMode();

        JBPanel buttonRow = ComponentFactory.createFlowPanel();
        GroupLayout layout = new GroupLayout(buttonRow);
        GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontalGroup);
        layout.setVerticalGroup(verticalGroup);
        buttonRow.setLayout(layout);

        // Subscribed before the layout mode check, so the save button follows ENABLED even when
        // the row is returned empty.
        options.subscribe(OptionStore.ENABLED, saveButton::setEnabled, key ^ 0x4781aca5cab0L);
        // a non-zero layout mode returns the button row without its check boxes
        if (layoutMode != 0) {
            return buttonRow;
        }
        layoutCheckBox(options, (char) (checkBoxKey >>> 48), layout, horizontalGroup, verticalGroup,
                (short) (checkBoxKey << 16 >>> 48), (int) checkBoxKey);
        // The secondary check box is added only when LayoutUtil reports the feature key as
        // enabled; it then goes below the primary one.
        if (LayoutUtil.isEnabled((char) (featureKey >>> 48), (short) (featureKey << 16 >>> 48), (int) featureKey))
             layoutSecondaryCheckBox(options, key ^ 0x4b6fdb5f0dc3L,  layout, horizontalGroup, verticalGroup);
        return buttonRow;
    }

    private void layoutCheckBox(@NotNull OptionStore options, char keyHigh, @NotNull GroupLayout layout,
                               @NotNull GroupLayout.ParallelGroup horizontalGroup, @NotNull GroupLayout.SequentialGroup verticalGroup,
                               short keyMiddle, int keyLow) {
        // Rebuilds the full 64-bit key from its parts. Shifting keyMiddle left by 48 and then
        // unsigned right by 16 places it in bits 32 to 47 without sign extension, and the shift
        // pair on keyLow zero-extends it.
        long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long linkKey = key ^ 0x6fd3e46162ceL;

        String text = Messages.message(decrypt(-916179300 + -(char) -20808, 916179300 + 27287, (int) key));
        JCheckBox checkBox = ComponentFactory.createCheckBox(text + " ");
        // The store pushes ENABLED into the box, and the listener below writes each click back.
        // Together they keep both sides in sync.
        options.subscribe(OptionStore.ENABLED, checkBox::setSelected, key ^ 0x2378eaf1fbfL);
        // The key passed to set is fixed here instead of being derived from this method's key.
        checkBox.addActionListener(e -> options.set(0x1e782c348aacL ^ 0x2bdbf129a243L, OptionStore.ENABLED, checkBox.isSelected()));
        configureCheckBox(checkBox);
        text = Messages.message(decrypt(-916179300 + -(char) -20809, -916179300 + -(char) -24625, (int) key));
        JEditorPane pane = ComponentFactory.createHtmlPane(text,
                JBFont.medium(), key ^ 0xb6f4d476927L);
        pane.addHyperlinkListener(new BrowserHyperlinkListener());
        text = Messages.message(decrypt(-916179300 + -(char) -20810, -916179300 - 26228, (int) key));
        LabeledCheckBox link = new LabeledCheckBox(text, (char) (linkKey >>> 48), (short) (linkKey << 16 >>> 48), (int) linkKey,
                options.get(key ^ 0x160c3eaa0d27L, OptionStore.PRIMARY_LINK));
        horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(link));
        // Indents the HTML pane by 25 scaled pixels so it sits under the check box text, not under
        // the box itself.
        horizontalGroup.addGroup(layout.createSequentialGroup().addGap(JBUI.scale(25)).addComponent(pane));

        // Vertical order is a 14-pixel gap, then the box and link aligned on their baseline, then
        // a 1-pixel gap and the pane. JBUI.scale adjusts each gap for the screen scale.
        verticalGroup
                .addGap(JBUI.scale(14))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox).addComponent(link))
                .addGap(JBUI.scale(1))
                .addComponent(pane);
    }

    /**
     * Same two-way binding as layoutCheckBox but for SECONDARY_ENABLED and SECONDARY_LINK, with no
     * HTML pane and only a 3-pixel gap above.
     */
    private static void layoutSecondaryCheckBox(@NotNull OptionStore options, long key, @NotNull GroupLayout layout,
                                                @NotNull GroupLayout.ParallelGroup horizontalGroup, @NotNull GroupLayout.SequentialGroup verticalGroup) {
        long linkKey = key ^ 0x610a1d34ba02L;

        String text = Messages.message(decrypt(808832970 + (char) -28831, 808832970 + (char) -29004, (int) key));
        JCheckBox checkBox = ComponentFactory.createCheckBox(text + " ");
        options.subscribe(OptionStore.SECONDARY_ENABLED, checkBox::setSelected, key ^ 0xcee77fac773L);
        checkBox.addActionListener(e -> options.set(0x4baf5f77b20bL ^ 0x7e0c826a9ae4L, OptionStore.SECONDARY_ENABLED, checkBox.isSelected()));

        text = Messages.message(decrypt(808832970 + (char) -28830, 808832970 + 22307, (int) key));
        LabeledCheckBox link = new LabeledCheckBox(text, (char) (linkKey >>> 48), (short) (linkKey << 16 >>> 48), (int) linkKey,
                options.get(key ^ 0x18d5c7ffd5ebL, OptionStore.SECONDARY_LINK));
        horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(link));
        verticalGroup
                .addGap(JBUI.scale(3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox).addComponent(link));
    }

    // Decrypts the string selected by indexKey and callerKey and caches the result.
    private static String decrypt(int indexKey, int valueKey, int callerKey) {
        // The slot number is the low 16 bits of indexKey ^ callerKey ^ 0x38a5. Any result of 33 or
        // more falls outside both arrays and throws.
        int index = (indexKey ^ callerKey ^ 0x38a5) & 0xffff;
        // Only the first call for a slot does the work; later calls return the cached string no
        // matter what valueKey they pass. A slot with no source string returns null.
        if (DECRYPTED_STRINGS[index] == null && ENCRYPTED_STRINGS[index] != null) {
            char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
            // SEEDS holds 256 entries, so masking the first character to one byte always gives a
            // valid seed index.
            int seed = SEEDS[chars[0] & 0xff];
            int mixed = valueKey ^ callerKey;
            // The even and odd keys are the low and second bytes of valueKey ^ callerKey, each
            // minus the seed and wrapped into 0 to 255. For example, mixed 0x1234 and seed 37 give
            // 52 - 37 = 15 and 18 - 37 = -19, which becomes 237.
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // Each key is rotated right by 3 within eight bits and mixed with the
                    // character just produced, so each output depends on every earlier character
                    // at the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            DECRYPTED_STRINGS[index] = new String(chars).intern();
        }
        return DECRYPTED_STRINGS[index];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
