// Stand-in for the host platform's JBFont: the label font and its heading size.
package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.UIManager;

public class JBFont extends Font {
  private JBFont(Font font) {
    super(font);
  }

  public static JBFont regular() {
    return new JBFont(UIManager.getFont("Label.font"));
  }

  public static JBFont h1() {
    return new JBFont(regular().deriveFont(Font.BOLD, regular().getSize2D() + 8));
  }
}
