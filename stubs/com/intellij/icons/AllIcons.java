// Stand-in for the host platform's AllIcons: the icons used, as blank 16 px placeholders.
package com.intellij.icons;

import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class AllIcons {
  private AllIcons() {}

  public static final class Ide {
    private Ide() {}

    public static final Icon External_link_arrow = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
