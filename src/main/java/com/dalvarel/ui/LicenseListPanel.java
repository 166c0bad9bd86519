package com.dalvarel.ui;

import com.plugin.startup.Binding;
import com.plugin.startup.Messages2;
import com.common.LicenseOption;
import com.P.K.P.cache.MethodCache;
import com.P.K.P.pluginlist.ComponentContext;
import com.dalvarel.LicenseInfo;
import com.P.K.P.pluginlist.PropertyFormatter;
import com.dalvarel.state.DeliveryMode;
import com.dalvarel.state.LicenseKeys;
import com.dalvarel.state.LicenseState;
import com.dalvarel.state.LoadResult;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicenseListPanel extends LicensePanelBase<LicenseState> {
    @NotNull
    private final PropertyFormatter model;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the encoded string constants used by decode()
    static {
        String[] values = new String[38];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0006';
        int position = -1;
        outer:
        while (dataLength > 0) {
            int key = 9;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 88;
                            break;
                        case 1:
                            mask = 19;
                            break;
                        case 2:
                            mask = 49;
                            break;
                        case 3:
                            mask = 115;
                            break;
                        case 4:
                            mask = 109;
                            break;
                        case 5:
                            mask = 61;
                            break;
                        default:
                            mask = 86;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                values[count++] = new String(chars).intern();
                position += chunkLength;
                if (position < dataLength) {
                    chunkLength = data.charAt(position);
                    if (stage != 0) {
                        continue outer;
                    }
                } else if (stage == 0) {
                    break outer;
                } else {
                    data = "";
                    dataLength = ""
                            .length();
                    chunkLength = '\n';
                    position = -1;
                }
                key = 90;
                position++;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
            }
        }
        encodedStrings = values;
        decodedStrings = new String[38];
    }

    private static int getGapSize() {
        return 8;
    }

    LicenseListPanel(@NotNull final ComponentContext context, @NotNull final LicenseState listener, @NotNull final PropertyFormatter model, final long key) {
        super(listener);
        final long subscriptionKey = key ^ 0x1ad062ff69d6L;
        this.setLayout(new BorderLayout());
        this.model = model;
        this.setBorder(this.createInsetBorder());
        listener.subscribe(LicenseState.AVAILABLE_LICENSES, DeliveryMode.DEFAULT, subscriptionKey, pair -> {
            try {
                long seed = 77810384589590L;
                long statusKey = seed ^ 0x52e12ee87dbaL;
                int statusChar = (int) (statusKey >>> 48);
                int statusShort = (int) (statusKey << 16 >>> 48);
                int statusInt = (int) (statusKey << 32 >>> 32);
                long contentKey = seed ^ 0x2eb48453cc97L;
                long emptyKey = seed ^ 0x6dcec9b840e2L;
                long singleKey = seed ^ 0x24dae4e5034dL;
                long listKey = seed ^ 0x13591e7ad3f9L;
                this.setBorder(this.createInsetBorder());
                int flag = CardBase.state();
                LoadResult result = (LoadResult) pair.getFirst();
                Binding displayContext = (Binding) pair.getSecond();
                if (flag != 0 && (result == null || result.isLoading())) {
                    showContent(createStatusRow(result, (char) statusChar, (short) statusShort, statusInt), contentKey);
                    return;
                }
                List list = (List) result.getValue();
                if (flag != 0 && list == null) {
                    return;
                }
                Object[] emptyArgs = MethodCache.noArgs();
                Method isEmptyMethod = MethodCache.find(6004629193432448371L, seed);
                int count;
                try {
                    count = ((Boolean) isEmptyMethod.invoke(list, emptyArgs)).booleanValue() ? 1 : 0;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flag != 0) {
                    if (count != 0) {
                        showContent(createLicenseRow(emptyKey), contentKey);
                        return;
                    }
                    Object[] sizeArgs = MethodCache.noArgs();
                    Method sizeMethod = MethodCache.find(5998807461601014599L, seed);
                    try {
                        count = (Integer) sizeMethod.invoke(list, sizeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (count == 1) {
                    Object[] getArgs = MethodCache.args(0);
                    Method getMethod = MethodCache.find(5999008722601340581L, seed);
                    Object option;
                    try {
                        option = getMethod.invoke(list, getArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    showContent(createSingleRow(singleKey, (LicenseOption) option, displayContext), contentKey);
                    if (flag != 0) {
                        return;
                    }
                }
                showContent(createChoiceList(list, listKey, displayContext), contentKey);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        });
    }

    @NotNull
    final Border createInsetBorder() {
        return JBUI.Borders.empty(this.createInsets());
    }

    @NotNull
    private JBInsets createInsets() {
        return new JBInsets(JBUI.scale(ValueFormatter.topInset()), horizontalInset(),
                0, horizontalInset());
    }

    @NotNull
    final Border createCompactBorder() {
        int inset = horizontalInset() - getPadding();
        return JBUI.Borders.empty(4, inset, 8, inset);
    }

    static int getPadding() {
        return 16;
    }

    @Override
    void onReset(final char keyChar, final short keyShort, final int keyInt) {
    }

    private void showContent(@NotNull final JComponent content, final long key) {
        this.removeAll();
        this.add(content, decode(-537255930 + -(char) -20714, 537387000 - (char) -109, (int) key));
        this.revalidate();
        this.repaint();
    }

    @NotNull
    private static JComponent createStatusRow(final LoadResult result, final char keyChar, final short keyShort, final int keyInt) {
        final long key = (long) keyChar << 48 | (long) keyShort << 48 >>> 16 | (long) keyInt << 32 >>> 32;
        final JBPanel<?> panel = ComponentFactory.createFlowPanel();
        panel.setBorder(createStatusBorder());
        final GroupLayout groupLayout = new GroupLayout(panel);
        panel.setLayout(groupLayout);
        final GroupLayout.SequentialGroup horizontalGroup = groupLayout.createSequentialGroup();
        final GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
        groupLayout.setHorizontalGroup(horizontalGroup);
        groupLayout.setVerticalGroup(verticalGroup);
        final JLabel label = new JLabel(Messages2.message(decode(1967360700 - (char) -14112, -1967360700 - -(char) -2880, (int) key)));
        label.setIcon(AnimatedIcon.Default.INSTANCE);
        final ActionLink link = ComponentFactory.createActionLink(Messages2.message(decode(1967360700 - (char) -14115, 1967360700 - (char) -6756, (int) key)),
                event -> result.cancel());
        horizontalGroup.addComponent(label).addGap(JBUI.scale(16)).addComponent(link).addGap(0, 0, 32767);
        verticalGroup.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label)
                .addComponent(link)).addGap(0, 0, 32767);
        return panel;
    }

    @NotNull
    private static JBEmptyBorder createStatusBorder() {
        return JBUI.Borders.empty(15, 0, 18, 0);
    }

    @NotNull
    private JComponent createLicenseRow(final long key) {
        final long currentKey = key ^ 0x5b1d9a24a19aL;
        final long bindKey = key ^ 0x3d5653b859b5L;
        final long secondaryKey = key ^ 0x5622f537f884L;
        final int secondaryChar = (int) (secondaryKey >>> 48);
        final int secondaryShort = (int) (secondaryKey << 16 >>> 48);
        final int secondaryInt = (int) (secondaryKey << 32 >>> 32);
        final long linkKey = key ^ 0x489e10d37e8fL;
        final long rowKey = key ^ 0xa3dfa72578bL;
        final int flag = CardBase.state();
        final LoadResult current = (LoadResult) controller.get(currentKey, LicenseKeys.CURRENT_LICENSE);
        Object value = current;
        if (flag != 0) {
            value = current == null ? null : current.getValue();
        }
        final LicenseInfo info = (LicenseInfo) value;
        final String name;
        if (flag != 0 && info == null) {
            name = null;
        } else {
            name = info.getDisplayName();
        }
        final JLabel label = new JLabel(Messages2.message(decode(-1844285970 - -(char) -29032, 1844285970 - 28177, (int) key),
                StringUtil.notNullize(name)));
        final JButton button = ComponentFactory.createButton(Messages2.message(decode(-1844285970 - -(char) -29037, 1844285970 - 26566, (int) key)));
        button.setHorizontalTextPosition(SwingConstants.LEFT);
        button.setIcon(AllIcons.Ide.External_link_arrow);
        button.addActionListener(event -> {
            long actionKey = 0x1b5cdf85b4f6L ^ 0x58ec9e4ae8beL;
            controller
                    .openExternalPage((char) (actionKey >>> 48), (short) (actionKey << 16 >>> 48), (int) (actionKey << 32 >>> 32));
        });
        bindButton(button, bindKey);
        styleButton(button);
        return stackVertically(label, ComponentFactory.createHorizontalRow(rowKey, button, createSecondaryButton((char) secondaryChar, (short) secondaryShort, secondaryInt), createFooterLink(linkKey)));
    }

    @NotNull
    private JComponent createSingleRow(final long key, @NotNull @Nullable final LicenseOption option, @Nullable final Binding context) {
        final long rowKey = key ^ 0x28382f0309dfL;
        final int rowChar = (int) (rowKey >>> 48);
        final int rowShort = (int) (rowKey << 16 >>> 48);
        final int rowInt = (int) (rowKey << 32 >>> 32);
        final long applyKey = key ^ 0x4b19f8b3dd82L;
        final long secondaryKey = key ^ 0x1f36d86abb2bL;
        final int secondaryChar = (int) (secondaryKey >>> 48);
        final int secondaryShort = (int) (secondaryKey << 16 >>> 48);
        final int secondaryInt = (int) (secondaryKey << 32 >>> 32);
        final long linkKey = key ^ 0x18a3d8e3d20L;
        final long buttonsKey = key ^ 0x4329d72f1424L;
        final LicenseRowBuilder builder = new LicenseRowBuilder(this.model).setLicense(context);
        final JBBox horizontalBox = JBBox.createHorizontalBox();
        horizontalBox.add(builder.createPanel((char) rowChar, (short) rowShort, rowInt, option));
        horizontalBox.add(Box.createHorizontalGlue());
        return stackVertically(horizontalBox, ComponentFactory.createHorizontalRow(buttonsKey, createApplyButton(applyKey, () -> option), createSecondaryButton((char) secondaryChar, (short) secondaryShort, secondaryInt), createFooterLink(linkKey)));
    }

    @NotNull
    private JComponent createChoiceList(@NotNull final List<LicenseOption> list, final long key, @Nullable final Binding context) {
        try {
            final long rowKey = key ^ 0xda3e4f5fd0cL;
            final int rowChar = (int) (rowKey >>> 48);
            final int rowShort = (int) (rowKey << 16 >>> 48);
            final int rowInt = (int) (rowKey << 32 >>> 32);
            final long applyKey = key ^ 0x7c9a022c0d36L;
            final long secondaryKey = key ^ 0x28b522f56b9fL;
            final int secondaryChar = (int) (secondaryKey >>> 48);
            final int secondaryShort = (int) (secondaryKey << 16 >>> 48);
            final int secondaryInt = (int) (secondaryKey << 32 >>> 32);
            final long linkKey = key ^ 0x3609c711ed94L;
            final long buttonsKey = key ^ 0x74aa2db0c490L;
            final int flag = CardBase.state();
            final LicenseRowBuilder builder = new LicenseRowBuilder(this.model).setLicense(context).enableRadio();
            final JBPanel<?> panel = ComponentFactory.createFlowPanel();
            final GroupLayout groupLayout = new GroupLayout(panel);
            panel.setLayout(groupLayout);
            final GroupLayout.ParallelGroup horizontalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
            final GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
            groupLayout.setHorizontalGroup(horizontalGroup);
            groupLayout.setVerticalGroup(verticalGroup);
            final ButtonGroup buttonGroup = new ButtonGroup();
            final AtomicReference<LicenseOption> selection = new AtomicReference<>();
            int index = 0;
            while (true) {
                Object[] sizeArgs = MethodCache.noArgs();
                Method sizeMethod = MethodCache.find(-9171271938506874690L, key);
                int size;
                try {
                    size = (Integer) sizeMethod.invoke(list, sizeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (index >= size) {
                    break;
                }
                Object[] getArgs = MethodCache.args(index);
                Method getMethod = MethodCache.find(-9171068272120578724L, key);
                Object element;
                try {
                    element = getMethod.invoke(list, getArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                final LicenseOption option = (LicenseOption) element;
                verticalGroup.addGap(JBUI.scale(getGapSize()));
                Object[] rowArgs = MethodCache.args(builder.addRow((char) rowChar, option, groupLayout, (short) rowShort, horizontalGroup, verticalGroup, rowInt));
                Method radioMethod = MethodCache.find(-9173089918811231313L, key);
                Object radio;
                try {
                    radio = radioMethod.invoke(null, rowArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                final JRadioButton button = (JRadioButton) radio;
                buttonGroup.add(button);
                if (flag == 0) {
                    break;
                }
                if (index == 0) {
                    button.setSelected(true);
                    Object[] selectArgs = MethodCache.args(option);
                    Method selectMethod = MethodCache.find(-9183510050390208114L, key);
                    try {
                        selectMethod.invoke(selection, selectArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                button.addActionListener(event -> {
                    try {
                        long listenerSeed = 87093952696092L;
                        Object[] listenerArgs = MethodCache.args(option);
                        Method listenerMethod = MethodCache.find(-3495210127056675203L, listenerSeed);
                        try {
                            listenerMethod.invoke(selection, listenerArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                verticalGroup.addGap(JBUI.scale(getGapSize()));
                index++;
            }
            final JComponent[] components = new JComponent[3];
            Object[] selectionArgs = MethodCache.args(selection);
            Method selectionMethod = MethodCache.find(-9173089918811231313L, key);
            try {
                selectionMethod.invoke(null, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            components[0] = createApplyButton(applyKey, () -> selection.get());
            components[1] = createSecondaryButton((char) secondaryChar, (short) secondaryShort, secondaryInt);
            components[2] = createFooterLink(linkKey);
            final JComponent buttons = ComponentFactory.createHorizontalRow(buttonsKey, components);
            return stackVertically(wrapScrollable(ComponentFactory.createScrollPane(panel), buttons), buttons);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private JComponent wrapScrollable(@NotNull final JScrollPane pane, @NotNull final JComponent component) {
        final int flag = CardBase.alternateState();
        final JBPanel<?> panel = ComponentFactory.createFlowPanel();
        final GroupLayout groupLayout = new GroupLayout(panel);
        panel.setLayout(groupLayout);
        final GroupLayout.ParallelGroup horizontalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.CENTER);
        final GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
        groupLayout.setHorizontalGroup(horizontalGroup);
        groupLayout.setVerticalGroup(verticalGroup);
        final JScrollBar verticalScrollBar = pane.getVerticalScrollBar();
        final JSeparator topSeparator = createSeparator(verticalScrollBar.isVisible());
        final JSeparator bottomSeparator = createSeparator(verticalScrollBar.isVisible());
        final int scale = JBUI.scale(1);
        final JBEmptyBorder viewBorder = JBUI.Borders.emptyTop(ValueFormatter.topInset() - getGapSize());
        this.setBorder(verticalScrollBar.isVisible() ? createCompactBorder() : createInsetBorder());
        setViewBorder(pane, verticalScrollBar.isVisible() ? viewBorder : null);
        int paneInset = verticalScrollBar.isVisible() ? 1 : 0;
        JBEmptyBorder paneBorder = null;
        if (flag != 0 || paneInset != 0) {
            if (flag == 0) {
                paneInset = 0;
            }
            paneBorder = JBUI.Borders.empty(paneInset, getPadding());
        }
        pane.setBorder(paneBorder);
        int componentInset = verticalScrollBar.isVisible() ? 1 : 0;
        JBEmptyBorder componentBorder = null;
        if (flag != 0 || componentInset != 0) {
            if (flag == 0) {
                componentInset = 0;
            }
            componentBorder = JBUI.Borders.empty(componentInset, getPadding());
        }
        component.setBorder(componentBorder);
        verticalScrollBar.addComponentListener(new ScrollBarListener(this, topSeparator, bottomSeparator, pane, viewBorder, component));
        horizontalGroup.addComponent(topSeparator).addComponent(pane, -1, -1, 32767).addComponent(bottomSeparator);
        verticalGroup.addComponent(topSeparator, scale, scale, scale).addComponent(pane)
                .addComponent(bottomSeparator, scale, scale, scale);
        return panel;
    }

    private static void setViewBorder(@NotNull final JScrollPane pane, @Nullable final Border border) {
        final int flag = CardBase.state();
        Component view = pane;
        if (flag != 0) {
            view = pane.getViewport().getView();
            if (!(view instanceof JComponent)) {
                return;
            }
        }
        ((JComponent) view).setBorder(border);
    }

    @NotNull
    static JSeparator createSeparator(final boolean visible) {
        final JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        final int flag = CardBase.state();
        separator.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
        separator.setVisible(visible);
        if (flag == 0) {
            // this state is reported as an index error
            throw new ArrayIndexOutOfBoundsException(1);
        }
        separator.setOpaque(true);
        return separator;
    }

    @NotNull
    private static JComponent stackVertically(@NotNull final JComponent top, @NotNull final JComponent bottom) {
        final int flag = CardBase.state();
        final JBPanel<?> panel = ComponentFactory.createFlowPanel();
        final GroupLayout groupLayout = new GroupLayout(panel);
        panel.setLayout(groupLayout);
        final GroupLayout.ParallelGroup horizontalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
        final GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
        groupLayout.setHorizontalGroup(horizontalGroup);
        groupLayout.setVerticalGroup(verticalGroup);
        horizontalGroup.addComponent(top).addComponent(bottom);
        verticalGroup.addComponent(top, -1, -1, -2).addGap(JBUI.scale(16)).addComponent(bottom, -1, -1, -2);
        if (flag != 0 && !(top instanceof JScrollPane)) {
            verticalGroup.addGap(0, 0, 32767);
        }
        return panel;
    }

    @NotNull
    private JButton createApplyButton(final long key, @NotNull final Supplier supplier) {
        final long buttonKey = key ^ 0x714ce9b35a69L;
        final int buttonChar = (int) (buttonKey >>> 48);
        final int buttonShort = (int) (buttonKey << 16 >>> 48);
        final int buttonInt = (int) (buttonKey << 32 >>> 32);
        final JButton button = this.createActionButton((char) buttonChar, Messages2.message(decode(1207678980 + (char) -21847, 1207678980 + (char) -22443, (int) key)),
                () -> {
                    try {
                        long seed = 24438577673743L;
                        long activateKey = seed ^ 0x140e4fddccc8L;
                        LicenseState state = this.controller;
                        Object[] getArgs = MethodCache.noArgs();
                        Method getMethod = MethodCache.find(-5318566439998535424L, seed);
                        Object value;
                        try {
                            value = getMethod.invoke(supplier, getArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        state.activate(activateKey, (LicenseOption) value);
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, (short) buttonShort, buttonInt);
        this.styleButton(button);
        return button;
    }

    @NotNull
    private JComponent createFooterLink(final long key) {
        final ActionLink link = ComponentFactory.createActionLink(Messages2.message(decode(-2101183170 + -(char) -1230, -2101183170 + -(char) -17726, (int) key)),
                event -> {
                    long actionKey = 0x43cc33aa93efL ^ 0x3317d7f588bL;
                    controller
                            .followLink((char) (actionKey >>> 48), (short) (actionKey << 16 >>> 48), (int) (actionKey << 32 >>> 32));
                });
        return link;
    }

    // Decodes an encoded string constant and caches the result
    private static String decode(final int index, final int seed, final int key) {
        final int slot = (index ^ key ^ 0xffffef71) & 0xffff;
        if (decodedStrings[slot] == null && encodedStrings[slot] != null) {
            final char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 225; break;
                case 1: shift = 127; break;
                case 2: shift = 103; break;
                case 3: shift = 104; break;
                case 4: shift = 46; break;
                case 5: shift = 158; break;
                case 6: shift = 6; break;
                case 7: shift = 98; break;
                case 8: shift = 239; break;
                case 9: shift = 173; break;
                case 10: shift = 142; break;
                case 11: shift = 171; break;
                case 12: shift = 81; break;
                case 13: shift = 105; break;
                case 14: shift = 40; break;
                case 15: shift = 233; break;
                case 16: shift = 69; break;
                case 17: shift = 75; break;
                case 18: shift = 117; break;
                case 19: shift = 218; break;
                case 20: shift = 209; break;
                case 21: shift = 27; break;
                case 22: shift = 2; break;
                case 23: shift = 50; break;
                case 24: shift = 238; break;
                case 25: shift = 55; break;
                case 26: shift = 167; break;
                case 27: shift = 251; break;
                case 28: shift = 248; break;
                case 29: shift = 77; break;
                case 30: shift = 180; break;
                case 31: shift = 147; break;
                case 32: shift = 154; break;
                case 33: shift = 212; break;
                case 34: shift = 83; break;
                case 35: shift = 82; break;
                case 36: shift = 94; break;
                case 37: shift = 57; break;
                case 38: shift = 66; break;
                case 39: shift = 222; break;
                case 40: shift = 41; break;
                case 41: shift = 3; break;
                case 42: shift = 144; break;
                case 43: shift = 30; break;
                case 44: shift = 159; break;
                case 45: shift = 70; break;
                case 46: shift = 128; break;
                case 47: shift = 224; break;
                case 48: shift = 47; break;
                case 49: shift = 129; break;
                case 50: shift = 112; break;
                case 51: shift = 13; break;
                case 52: shift = 249; break;
                case 53: shift = 146; break;
                case 54: shift = 7; break;
                case 55: shift = 161; break;
                case 56: shift = 228; break;
                case 57: shift = 116; break;
                case 58: shift = 38; break;
                case 59: shift = 43; break;
                case 60: shift = 134; break;
                case 61: shift = 162; break;
                case 62: shift = 85; break;
                case 63: shift = 56; break;
                case 64: shift = 244; break;
                case 65: shift = 160; break;
                case 66: shift = 23; break;
                case 67: shift = 221; break;
                case 68: shift = 26; break;
                case 69: shift = 78; break;
                case 70: shift = 10; break;
                case 71: shift = 252; break;
                case 72: shift = 60; break;
                case 73: shift = 100; break;
                case 74: shift = 200; break;
                case 75: shift = 36; break;
                case 76: shift = 20; break;
                case 77: shift = 194; break;
                case 78: shift = 191; break;
                case 79: shift = 96; break;
                case 80: shift = 12; break;
                case 81: shift = 49; break;
                case 82: shift = 150; break;
                case 83: shift = 45; break;
                case 84: shift = 205; break;
                case 85: shift = 89; break;
                case 86: shift = 207; break;
                case 87: shift = 177; break;
                case 88: shift = 4; break;
                case 89: shift = 236; break;
                case 90: shift = 152; break;
                case 91: shift = 227; break;
                case 92: shift = 76; break;
                case 93: shift = 29; break;
                case 94: shift = 15; break;
                case 95: shift = 58; break;
                case 96: shift = 156; break;
                case 97: shift = 14; break;
                case 98: shift = 226; break;
                case 99: shift = 34; break;
                case 100: shift = 111; break;
                case 101: shift = 137; break;
                case 102: shift = 231; break;
                case 103: shift = 48; break;
                case 104: shift = 193; break;
                case 105: shift = 121; break;
                case 106: shift = 219; break;
                case 107: shift = 185; break;
                case 108: shift = 33; break;
                case 109: shift = 71; break;
                case 110: shift = 235; break;
                case 111: shift = 87; break;
                case 112: shift = 240; break;
                case 113: shift = 213; break;
                case 114: shift = 16; break;
                case 115: shift = 44; break;
                case 116: shift = 133; break;
                case 117: shift = 196; break;
                case 118: shift = 86; break;
                case 119: shift = 179; break;
                case 120: shift = 245; break;
                case 121: shift = 247; break;
                case 122: shift = 210; break;
                case 123: shift = 118; break;
                case 124: shift = 223; break;
                case 125: shift = 253; break;
                case 126: shift = 176; break;
                case 127: shift = 68; break;
                case 128: shift = 113; break;
                case 129: shift = 254; break;
                case 130: shift = 229; break;
                case 131: shift = 51; break;
                case 132: shift = 135; break;
                case 133: shift = 157; break;
                case 134: shift = 136; break;
                case 135: shift = 184; break;
                case 136: shift = 119; break;
                case 137: shift = 125; break;
                case 138: shift = 72; break;
                case 139: shift = 31; break;
                case 140: shift = 124; break;
                case 141: shift = 197; break;
                case 142: shift = 54; break;
                case 143: shift = 120; break;
                case 144: shift = 37; break;
                case 145: shift = 188; break;
                case 146: shift = 211; break;
                case 147: shift = 97; break;
                case 148: shift = 32; break;
                case 149: shift = 92; break;
                case 150: shift = 39; break;
                case 151: shift = 199; break;
                case 152: shift = 132; break;
                case 153: shift = 17; break;
                case 154: shift = 178; break;
                case 155: shift = 169; break;
                case 156: shift = 140; break;
                case 157: shift = 214; break;
                case 158: shift = 107; break;
                case 159: shift = 206; break;
                case 160: shift = 126; break;
                case 161: shift = 0; break;
                case 162: shift = 53; break;
                case 163: shift = 24; break;
                case 164: shift = 242; break;
                case 165: shift = 90; break;
                case 166: shift = 139; break;
                case 167: shift = 216; break;
                case 168: shift = 246; break;
                case 169: shift = 22; break;
                case 170: shift = 243; break;
                case 171: shift = 198; break;
                case 172: shift = 175; break;
                case 173: shift = 181; break;
                case 174: shift = 21; break;
                case 175: shift = 163; break;
                case 176: shift = 201; break;
                case 177: shift = 35; break;
                case 178: shift = 79; break;
                case 179: shift = 42; break;
                case 180: shift = 182; break;
                case 181: shift = 130; break;
                case 182: shift = 61; break;
                case 183: shift = 165; break;
                case 184: shift = 102; break;
                case 185: shift = 73; break;
                case 186: shift = 164; break;
                case 187: shift = 217; break;
                case 188: shift = 80; break;
                case 189: shift = 241; break;
                case 190: shift = 115; break;
                case 191: shift = 63; break;
                case 192: shift = 155; break;
                case 193: shift = 11; break;
                case 194: shift = 25; break;
                case 195: shift = 183; break;
                case 196: shift = 122; break;
                case 197: shift = 220; break;
                case 198: shift = 174; break;
                case 199: shift = 208; break;
                case 200: shift = 110; break;
                case 201: shift = 101; break;
                case 202: shift = 143; break;
                case 203: shift = 215; break;
                case 204: shift = 189; break;
                case 205: shift = 28; break;
                case 206: shift = 168; break;
                case 207: shift = 195; break;
                case 208: shift = 1; break;
                case 209: shift = 108; break;
                case 210: shift = 145; break;
                case 211: shift = 141; break;
                case 212: shift = 170; break;
                case 213: shift = 9; break;
                case 214: shift = 192; break;
                case 215: shift = 138; break;
                case 216: shift = 74; break;
                case 217: shift = 64; break;
                case 218: shift = 190; break;
                case 219: shift = 52; break;
                case 220: shift = 65; break;
                case 221: shift = 131; break;
                case 222: shift = 255; break;
                case 223: shift = 19; break;
                case 224: shift = 202; break;
                case 225: shift = 187; break;
                case 226: shift = 67; break;
                case 227: shift = 106; break;
                case 228: shift = 88; break;
                case 229: shift = 151; break;
                case 230: shift = 153; break;
                case 231: shift = 166; break;
                case 232: shift = 5; break;
                case 233: shift = 62; break;
                case 234: shift = 234; break;
                case 235: shift = 203; break;
                case 236: shift = 95; break;
                case 237: shift = 8; break;
                case 238: shift = 186; break;
                case 239: shift = 84; break;
                case 240: shift = 123; break;
                case 241: shift = 237; break;
                case 242: shift = 99; break;
                case 243: shift = 59; break;
                case 244: shift = 172; break;
                case 245: shift = 230; break;
                case 246: shift = 204; break;
                case 247: shift = 18; break;
                case 248: shift = 232; break;
                case 249: shift = 114; break;
                case 250: shift = 109; break;
                case 251: shift = 250; break;
                case 252: shift = 93; break;
                case 253: shift = 149; break;
                case 254: shift = 91; break;
                default: shift = 148; break;
            }
            final int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                final char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
