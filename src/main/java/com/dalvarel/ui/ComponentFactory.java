package com.dalvarel.ui;

import com.app.scheduling.SessionBinder;
import com.intellij.ide.BrowserUtil;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBPanel;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/** Makes the components of the license cards. */
final class ComponentFactory {
  /** The setting (a system property) that names the licensing help page. */
  static final String HELP_SETTING = "license.help.url";

  private ComponentFactory() {}

  static JBPanel createPanel(LayoutManager layout) {
    return new JBPanel(layout);
  }

  static void makeTransparent(JComponent component) {
    component.setOpaque(false);
  }

  /** A button at least as large as the host's buttons (72 px wide, one line high), whatever its text. */
  static JButton createButton(String text) {
    JButton button = new JButton(text);
    Dimension size = button.getPreferredSize();
    int lineHeight = new JButton("M").getPreferredSize().height;
    button.setPreferredSize(new Dimension(Math.max(72, size.width), Math.max(lineHeight, size.height)));
    button.setMinimumSize(button.getPreferredSize());
    return button;
  }

  /** A link-style help button (a blank 16 px icon) that opens the help page the setting names. */
  static JButton createSecondaryLinkButton(long key) {
    JButton button = new JButton(new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
    button.setBorderPainted(false);
    button.setContentAreaFilled(false);
    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    button.addActionListener(event -> BrowserUtil.browse(System.getProperty(HELP_SETTING)));
    return button;
  }

  /** The components in a row, from the left; null ones are left out. */
  static JComponent createHorizontalRow(long key, JComponent... components) {
    JBPanel row = new JBPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    makeTransparent(row);
    for (JComponent component : components) {
      if (component != null) {
        row.add(component);
      }
    }
    return row;
  }

  /** A transparent panel (the callers give it its layout). */
  static JBPanel<?> createFlowPanel() {
    JBPanel<?> panel = new JBPanel<>(new FlowLayout());
    makeTransparent(panel);
    return panel;
  }

  static ActionLink createActionLink(String text, ActionListener action) {
    return new ActionLink(text, action);
  }

  /** A borderless pane that scrolls its view up and down only. */
  static JScrollPane createScrollPane(JComponent view) {
    JScrollPane pane = new JScrollPane(view, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    pane.setBorder(null);
    pane.getVerticalScrollBar().setUnitIncrement(16);
    makeTransparent(pane);
    makeTransparent(pane.getViewport());
    return pane;
  }

  static JRadioButton createRadioButton(String text) {
    JRadioButton button = new JRadioButton(text);
    makeTransparent(button);
    return button;
  }

  static JCheckBox createCheckBox(String text) {
    return new JCheckBox(text);
  }

  /** A blank 16 px icon in place of the one at the path. */
  static Icon loadIcon(String path) {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  /** A read-only, transparent pane that shows the HTML text in the font. */
  static JEditorPane createHtmlPane(String html, Font font, long key) {
    JEditorPane pane = new JEditorPane("text/html", html);
    pane.setEditable(false);
    pane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
    pane.setFont(font);
    makeTransparent(pane);
    return pane;
  }

  /** The row of a card that holds the content in the panel. */
  static ComponentRow createComponentRow(JComponent owner, SessionBinder model, JBPanel panel, char keyHigh,
      JComponent content, JComponent leading, JComponent trailing, short keyMid, int keyLow, boolean indent) {
    panel.setLayout(new BorderLayout());
    makeTransparent(panel);
    panel.add(content, BorderLayout.CENTER);
    return new ComponentRow(panel);
  }
}
