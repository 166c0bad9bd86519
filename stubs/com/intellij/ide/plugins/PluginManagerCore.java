// Stand-in for the host platform's PluginManagerCore: the host completes initPluginFuture once its plug-ins are loaded.
package com.intellij.ide.plugins;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public final class PluginManagerCore {
  public static final CompletableDeferred<PluginSet> initPluginFuture = CompletableDeferredKt.CompletableDeferred(null);

  private PluginManagerCore() {}
}
