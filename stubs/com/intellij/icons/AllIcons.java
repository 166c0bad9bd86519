// Stand-in for the host platform's AllIcons: the platform's icons, here blank placeholders of their size.
package com.intellij.icons;

import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class AllIcons {
  private AllIcons() {}

  public static final class General {
    public static final Icon SuccessLogin = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    public static final Icon NotificationWarning = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

    private General() {}
  }
}
