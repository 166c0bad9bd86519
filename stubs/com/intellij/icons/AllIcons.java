// Stand-in for the host platform's AllIcons: the platform's icons (blank icons of their size).
package com.intellij.icons;

import com.intellij.util.ui.EmptyIcon;
import javax.swing.Icon;

/**
 * Every icon here is blank, unlike the platform's drawn icons.
 */
public final class AllIcons {
  private AllIcons() {}

  public static final class Plugins {
    public static final Icon PluginLogo = EmptyIcon.create(40, 40);
    public static final Icon Disabled = EmptyIcon.create(16, 16);

    private Plugins() {}
  }

  public static final class General {
    public static final Icon SuccessLogin = EmptyIcon.create(16, 16);
    public static final Icon NotificationWarning = EmptyIcon.create(16, 16);

    private General() {}
  }

  public static final class Ide {
    public static final Icon External_link_arrow = EmptyIcon.create(16, 16);

    private Ide() {}
  }
}
