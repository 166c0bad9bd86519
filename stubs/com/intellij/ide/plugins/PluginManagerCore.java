// Stand-in for the host platform's PluginManagerCore: the host completes initPluginFuture once its plug-ins are loaded.
package com.intellij.ide.plugins;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public final class PluginManagerCore {
  public static final CompletableDeferred<PluginSet> initPluginFuture = CompletableDeferredKt.CompletableDeferred(null);
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  private PluginManagerCore() {}

  public static boolean arePluginsInitialized() {
    return initPluginFuture.isCompleted();
  }

  /** The loaded plug-ins, or none while they are loading. */
  public static IdeaPluginDescriptor[] getPlugins() {
    return arePluginsInitialized()
        ? initPluginFuture.getCompleted().getAllPlugins().toArray(new IdeaPluginDescriptor[0])
        : new IdeaPluginDescriptor[0];
  }

  /** The enabled plug-ins, once they are loaded. */
  public CompletableFuture<List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    CompletableFuture<List<IdeaPluginDescriptor>> future = new CompletableFuture<>();
    initPluginFuture.invokeOnCompletion(error -> {
      future.complete(initPluginFuture.getCompleted().getAllPlugins().stream()
          .filter(IdeaPluginDescriptor::isEnabled).collect(Collectors.toList()));
      return Unit.INSTANCE;
    });
    return future;
  }
}
