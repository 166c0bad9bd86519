package com.dalvarel.ui;

import com.intellij.ui.components.JBPanel;
import java.awt.BorderLayout;
import javax.swing.JComponent;

/** A row of a card: its content in a panel. */
final class ComponentRow extends JBPanel<ComponentRow> {
  ComponentRow(JComponent content) {
    super(new BorderLayout());
    setOpaque(false);
    add(content, BorderLayout.CENTER);
  }
}
