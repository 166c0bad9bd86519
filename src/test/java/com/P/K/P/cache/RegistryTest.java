/*
 * Builds OuterRegistry contexts from ProjectHolders that have no license sources. It checks what a
 * LicenseContext reports about owners, bindings, resolutions and names, and that disposals and
 * refreshes notify the registry's listeners exactly once.
 */
package com.P.K.P.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.LicenseContext;
import com.login.ui.Windows;
import com.plugin.core.app.ProductBinding;
import com.plugin.startup.Account;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

class RegistryTest {
  private final ProductBinding ide = ProductBinding.create("IDE", "The IDE", 0L);
  private final ProductBinding plugin = ProductBinding.create("PLG", "A plug-in", 0L);
  private final ProductBinding unknown = ProductBinding.create("UNK", "Not registered", 0L);

  @Test
  void registryAnswersQueriesAndResetsAProduct() {
    OuterRegistry registry = new OuterRegistry(List.of(
        new ProjectHolder(ide, new Info("IDE Ultimate", "commercial"), List.of()),
        new ProjectHolder(plugin, new Info(null, "plugin"), List.of())));
    LicenseContext context = registry.createContext(ide, ActivationResult.LICENSE, null, "test");
    AtomicInteger changes = new AtomicInteger();
    registry.addListener(changes::incrementAndGet);

    assertSame(ide, context.getOwner());
    assertEquals(Set.of(ide, plugin), Set.copyOf(context.getBindings()));
    // With no handlers, the owner still resolves to an active Account with a null key, and the
    // Info's second string becomes its scope. A binding that was never registered resolves to
    // null.
    assertEquals(new Account(ide, null, true, "commercial"), context.getResolution(ide));
    assertNull(context.getResolution(unknown));
    // contains is false here even for the registered owner, so it does not report registration.
    assertFalse(context.contains(ide));
    assertFalse(context.contains(unknown));
    assertTrue(context.getHandlers(unknown).isEmpty());
    // getName prefers the Info's name and falls back to the binding's own name when that is null,
    // as the plug-in's case shows.
    assertEquals("IDE Ultimate", context.getName(ide));
    assertEquals("A plug-in", context.getName(plugin));

    context.dispose(plugin);
    assertEquals(1, changes.get());
  }

  @Test
  void aRefreshThatInvalidatesTheKeysStillEnds() throws Exception {
    OuterRegistry registry = new OuterRegistry(List.of(new ProjectHolder(ide, new Info("IDE", "commercial"), List.of())));
    AtomicInteger changes = new AtomicInteger();
    registry.addListener(changes::incrementAndGet);

    // The refresh ends asynchronously, so the test polls until a listener fires. It then expects
    // exactly one notification and that the registry's progress no longer reports a running
    // refresh.
    registry.createContext(ide, ActivationResult.LICENSE, null, "test").runLater(true);
    Windows.waitFor(() -> changes.get() > 0);
    assertEquals(1, changes.get());
    assertFalse(registry.getProgress().running);
  }
}
