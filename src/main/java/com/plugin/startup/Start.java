package com.plugin.startup;

import com.P.K.P.cache.AssetCache;
import com.P.K.P.cache.FreeAction;
import com.P.K.P.cache.Info;
import com.P.K.P.cache.LicenseErrorType;
import com.P.K.P.cache.LicenseRecord;
import com.P.K.P.cache.OuterRegistry;
import com.P.K.P.cache.Outcome;
import com.P.K.P.cache.ProjectHolder;
import com.P.K.P.cache.TicketSession;
import com.P.K.P.pluginlist.Account;
import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.LicenseContext;
import com.P.K.P.pluginlist.LicenseDialogs2;
import com.P.K.P.pluginlist.LicenseHandler;
import com.app.client.plugin.Catalog;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.login.ui.EapFeedbackDialogs;
import com.plugin.core.app.ProductBinding;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.SwingUtilities;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The project's start: once the host has loaded its plug-ins, builds the licensing context of the host product and
 * its paid plug-ins, on a preview build asks for the sign-in and the feedback consent, and opens the license dialogs.
 */
public final class Start {
  private static final Logger LOG = Logger.getInstance(Start.class);

  private Start() {}

  public static void start() throws Exception {
    List<IdeaPluginDescriptor> plugins = new ArrayList<>();
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, continuation) -> new PluginSetNotifier(set -> plugins.addAll(set.getAllPlugins())).notify(continuation));
    long key = 0x25ddb55b52adL;
    String name = ApplicationNamesInfo.getInstance().getFullProductName();
    ProductBinding product = ProductBinding.create(ApplicationInfoImpl.getShadowInstance().getProductCode(), name, key);
    List<ProjectHolder> holders = new ArrayList<>();
    holders.add(new ProjectHolder(product, new Info(name, null), sources(1)));
    for (IdeaPluginDescriptor plugin : plugins) {
      if (plugin.getProductCode() != null) {
        holders.add(new ProjectHolder(ProductBinding.create(plugin.getProductCode(), plugin.getName(), key),
            new Info(plugin.getName(), null), sources(holders.size() + 1)));
      }
    }
    LicenseContext context = new OuterRegistry(holders).createContext(product, ActivationResult.LICENSE, null, name);
    if (ApplicationInfoImpl.getShadowInstance().isEAP()) {
      previewBuild(context, ApplicationInfoImpl.getShadowInstance().getVersionName());
    }
    SwingUtilities.invokeAndWait(() -> LicenseCheck.check(context, product));
    LicenseHandler handler = new LicenseDialogs2();
    SwingUtilities.invokeAndWait(() -> handler.showLicenseDialogs((char) (key >>> 48), (short) (key << 16 >>> 48),
        (int) key, context));
  }

  /** Requests the sign-in of a preview build in a dialog titled with the version, then shows the feedback consent. */
  private static void previewBuild(LicenseContext context, String version) throws Exception {
    Outcome<Account> outcome =
        EapFeedbackDialogs.requestFeedback(context.getClient(), LicenseErrorType.EAP, version, Map.of()).join();
    LOG.info(outcome.isFailed() ? "preview-build sign-in failed: " + outcome.getMessage()
        : "preview-build sign-in: " + outcome.getValue().getName());
    SwingUtilities.invokeAndWait(() -> EapFeedbackDialogs.showConsentDialog(0x1f3163de64b3L, version));
  }

  /** The sources of a product's license: a key (its catalogue entry), a server ticket, the account, free usage. */
  private static List<Handler<?>> sources(int catalogId) {
    Catalog catalog = new Catalog(catalogId);
    return List.of(new LicenseRecord(catalog), new TicketSession(catalog), new AssetCache(catalog), new FreeAction());
  }
}
