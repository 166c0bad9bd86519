/*
 * Checks how SubscriptionTips derives its notice entries, trial length and readiness from three
 * inputs: the product binding, the host's subscription form id and tip flag, and the license
 * context. Each call to page builds a new host and a new SubscriptionTips, then reads three
 * signals through SessionReader. The context is a shared field, so resolving the plug-in's source
 * partway through the test changes every later result.
 */
package com.app.scheduling;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.P.K.P.cache.AssetCache;
import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.Info;
import com.P.K.P.cache.LicenseErrorType;
import com.P.K.P.cache.OuterRegistry;
import com.P.K.P.cache.ProjectHolder;
import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.ComponentContext;
import com.P.K.P.pluginlist.LicenseContext;
import com.app.client.plugin.Catalog;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.login.ui.LicenseClientImpl;
import com.plugin.core.app.ProductBinding;
import com.plugin.startup.Binding;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class SubscriptionTipsTest {
  private final ProductBinding ide = ProductBinding.create("IDE", "The IDE", 0L);
  private final ProductBinding plugin = ProductBinding.create("P", "A plug-in", 0L);
  /**
   * The plug-in's license source; the context licenses the plug-in only after the test resolves it
   * against this source.
   */
  private final AssetCache source = new AssetCache(new Catalog(1));
  /**
   * The context is created for the IDE binding, so the IDE cases pass from the start while the
   * first plug-in case does not.
   */
  private final LicenseContext context = new OuterRegistry(List.of(
      new ProjectHolder(ide, new Info("The IDE", "x"), List.of()),
      new ProjectHolder(plugin, new Info("A plug-in", "x"), List.of(source)))).createContext(ide, ActivationResult.LICENSE, null, "t");

  @Test
  void theNoticesAndTheTrialFollowTheProductAndTheHost() {
    // For the IDE, a null form gives no notices, a form with tips off gives one, and a form with
    // tips on gives two; the trial count stays 30 and ready stays true in all three cases.
    assertEquals(Arrays.asList(0, 30, true), page(ide, null, true));
    assertEquals(Arrays.asList(1, 30, true), page(ide, "form", false));
    assertEquals(Arrays.asList(2, 30, true), page(ide, "form", true));
    // Another product only while the context licenses it (an active license source).
    assertEquals(Arrays.asList(0, null, false), page(plugin, "form", true));
    context.resolve(plugin, source);
    // Once resolved, the plug-in gets two notices even with a null form and tips off; its count
    // stays null while ready turns true.
    assertEquals(Arrays.asList(2, null, true), page(plugin, null, false));
  }

  /** The number of notices, the trial's length and whether the trial can be asked for. */
  private List<Object> page(Binding product, String form, boolean tips) {
    ApplicationInfoEx host = new ApplicationInfoEx() {
      public String getSubscriptionFormId() { return form; }
      public boolean areSubscriptionTipsAvailable() { return tips; }
    };
    // Runnable::run as the executor runs each submitted task at once on the calling thread, so
    // page can read the signals without waiting.
    SubscriptionTips page = new SubscriptionTips(product, 0x7d53L, context,
        new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER), Runnable::run, host, ComponentContext.DIALOG);
    return Arrays.asList(page.resolve(0L, SessionReader.entries).size(), page.resolve(0L, SessionReader.count),
        page.resolve(0L, SessionReader.ready));
  }
}
