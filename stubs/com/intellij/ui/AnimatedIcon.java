// Stand-in for the host platform's AnimatedIcon: the busy spinner, here a blank placeholder of its size.
package com.intellij.ui;

import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;

public class AnimatedIcon extends ImageIcon {
  AnimatedIcon(int size) {
    super(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
  }

  public static final class Default extends AnimatedIcon {
    public static final Default INSTANCE = new Default();

    private Default() {
      super(16);
    }
  }
}
