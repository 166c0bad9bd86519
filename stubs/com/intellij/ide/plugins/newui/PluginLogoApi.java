// Stand-in for the host platform's PluginLogoApi: a plug-in's logo (a blank icon of the asked size).
package com.intellij.ide.plugins.newui;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.util.ui.EmptyIcon;
import javax.swing.Icon;

public final class PluginLogoApi {
  private PluginLogoApi() {}

  public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Object logger) {
    return EmptyIcon.create(width, height);
  }
}
