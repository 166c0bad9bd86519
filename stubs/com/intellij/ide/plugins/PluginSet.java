// Stand-in for the host platform's PluginSet: the plug-ins the host has loaded.
package com.intellij.ide.plugins;

public final class PluginSet {}
