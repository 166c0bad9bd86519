package com.dalvarel.ui;

import com.intellij.ide.BrowserUtil;
import com.intellij.ui.components.JBPanel;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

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
}
