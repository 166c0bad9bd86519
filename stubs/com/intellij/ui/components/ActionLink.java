// Stand-in for the host platform's ActionLink: a button drawn as a blue link that runs its action.
package com.intellij.ui.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import javax.swing.JButton;

public class ActionLink extends JButton {
  public ActionLink(String text, ActionListener action) {
    super(text);
    setForeground(Color.BLUE);
    setBorderPainted(false);
    setContentAreaFilled(false);
    setFocusPainted(false);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addActionListener(action);
  }
}
