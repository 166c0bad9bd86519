// Stand-in for the host platform's AnimatedIcon: the busy spinner, as a blank 16 px placeholder.
package com.intellij.ui;

import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class AnimatedIcon {
  private AnimatedIcon() {}

  public static final class Default {
    private Default() {}

    public static final Icon INSTANCE = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
