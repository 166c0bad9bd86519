// Stand-in for the host platform's GroupHeaderSeparator: a group caption in a list, with or without a line above.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class GroupHeaderSeparator extends JPanel {
  private final JLabel caption = new JLabel();
  private final Insets insets;

  public GroupHeaderSeparator(Insets insets) {
    super(new BorderLayout());
    this.insets = insets;
    setOpaque(false);
    caption.setForeground(Color.GRAY);
    add(caption, BorderLayout.CENTER);
    setHideLine(false);
  }

  public void setCaption(String text) {
    caption.setText(text);
  }

  public void setHideLine(boolean hide) {
    setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createMatteBorder(hide ? 0 : 1, 0, 0, 0, Color.LIGHT_GRAY),
        BorderFactory.createEmptyBorder(insets.top + 4, insets.left, insets.bottom, insets.right)));
  }

  public void setCaptionCentered(boolean centered) {
    caption.setHorizontalAlignment(centered ? SwingConstants.CENTER : SwingConstants.LEADING);
  }
}
