// Stand-in for the host platform's Messages: modal message boxes on JOptionPane, with a blank error icon.
package com.intellij.openapi.ui;

import java.awt.Component;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public final class Messages {
  private static final Icon ERROR_ICON = new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB));

  private Messages() {}

  public static Icon getErrorIcon() {
    return ERROR_ICON;
  }

  public static void showMessageDialog(Component parent, String message, String title, Icon icon) {
    showDialog(parent, message, title, new String[] {"OK"}, 0, icon);
  }

  /** Shows the options as buttons; returns the index of the one pressed, or -1 when the box is closed. */
  public static int showDialog(Component parent, String message, String title, String[] options, int defaultIndex,
      Icon icon) {
    JButton[] buttons = new JButton[options.length];
    JOptionPane pane = new JOptionPane(message, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, icon);
    for (int i = 0; i < options.length; i++) {
      int index = i;
      buttons[i] = new JButton(options[i]);
      buttons[i].addActionListener(event -> pane.setValue(index));
    }
    pane.setOptions(buttons);
    pane.setInitialValue(defaultIndex >= 0 && defaultIndex < buttons.length ? buttons[defaultIndex] : null);
    JDialog dialog = pane.createDialog(parent, title);
    dialog.setVisible(true);
    dialog.dispose();
    Object value = pane.getValue();
    return value instanceof Integer ? (Integer) value : -1;
  }
}
