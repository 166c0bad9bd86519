/*
 * Switches the licenses list between two looks as the component it listens to is shown or hidden.
 * While scrolling, both separators appear, the owner gets its compact border, and the view, the
 * pane and the buttons get padded borders. Otherwise the separators hide, the owner gets its inset
 * border, and the other borders are dropped.
 */
package com.dalvarel.ui;

import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBUI;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/** Redoes the licenses list's separators and borders when the list's scroll bar is shown or hidden. */
final class ScrollBarListener extends ComponentAdapter {
  private final LicenseListPanel owner;
  private final JSeparator top;
  private final JSeparator bottom;
  private final JScrollPane pane;
  private final JBEmptyBorder viewBorder;
  private final JComponent buttons;

  ScrollBarListener(LicenseListPanel owner, JSeparator top, JSeparator bottom, JScrollPane pane,
      JBEmptyBorder viewBorder, JComponent buttons) {
    this.owner = owner;
    this.top = top;
    this.bottom = bottom;
    this.pane = pane;
    this.viewBorder = viewBorder;
    this.buttons = buttons;
  }

  @Override
  public void componentShown(ComponentEvent event) {
    update(true);
  }

  @Override
  public void componentHidden(ComponentEvent event) {
    update(false);
  }

  /**
   * The shown and hidden events both go through here, so the two looks are always set as mirror
   * images. The final revalidate lays the owner out again after its own border and its children's
   * borders have changed.
   */
  private void update(boolean scrolling) {
    top.setVisible(scrolling);
    bottom.setVisible(scrolling);
    owner.setBorder(scrolling ? owner.createCompactBorder() : owner.createInsetBorder());
    Component view = pane.getViewport().getView();
    // A view that is not a JComponent keeps its border; only the separators, owner, pane and
    // buttons change.
    if (view instanceof JComponent) {
      ((JComponent) view).setBorder(scrolling ? viewBorder : null);
    }
    // Pane and buttons get the same empty border while scrolling: 1 pixel above and below and the
    // list's padding left and right, so they line up.
    pane.setBorder(scrolling ? JBUI.Borders.empty(1, LicenseListPanel.getPadding()) : null);
    buttons.setBorder(scrolling ? JBUI.Borders.empty(1, LicenseListPanel.getPadding()) : null);
    owner.revalidate();
  }
}
