// Stand-in for the host platform's JBFont: the label font and its sizes.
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

  /** The label font, one point smaller. */
  public static JBFont medium() {
    Font label = UIManager.getFont("Label.font");
    return new JBFont(label.deriveFont(label.getSize2D() - 1));
  }
}
