// Stand-in for the host platform's AppUIUtil: the application's icon (a blank icon of the asked size).
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.EmptyIcon;
import javax.swing.Icon;

public final class AppUIUtil {
  private AppUIUtil() {}

  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return EmptyIcon.create(size, size);
  }
}
