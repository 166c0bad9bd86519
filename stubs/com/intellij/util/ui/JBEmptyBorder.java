// Stand-in for the host platform's JBEmptyBorder: an empty border (no scaling).
package com.intellij.util.ui;

import java.awt.Insets;
import javax.swing.border.EmptyBorder;

public class JBEmptyBorder extends EmptyBorder {
  public JBEmptyBorder(Insets insets) {
    super(insets);
  }
}
