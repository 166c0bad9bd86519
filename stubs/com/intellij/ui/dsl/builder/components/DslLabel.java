// Stand-in for the host platform's DslLabel: a read-only, transparent HTML pane used as a label.
package com.intellij.ui.dsl.builder.components;

import javax.swing.JEditorPane;

public class DslLabel extends JEditorPane {
  public DslLabel(DslLabelType type) {
    super("text/html", "");
    setEditable(false);
    setOpaque(false);
    putClientProperty(HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
  }
}
