// Stand-in for the host platform's PluginSet: the plug-ins the host has loaded.
package com.intellij.ide.plugins;

import java.util.List;

public final class PluginSet {
  private final List<IdeaPluginDescriptor> plugins;

  public PluginSet(List<IdeaPluginDescriptor> plugins) {
    this.plugins = List.copyOf(plugins);
  }

  public List<IdeaPluginDescriptor> getAllPlugins() {
    return plugins;
  }
}
