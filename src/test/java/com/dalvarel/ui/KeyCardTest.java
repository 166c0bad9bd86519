/*
 * Checks the key card of a LicensePage for a product whose only source is a LicenseRecord holding
 * an expired key. The test sets the key, resolves the context against the record, and builds the
 * page. It then clicks the re-check and remove buttons on the event thread, watching registry
 * listeners and the page's labels.
 */
package com.dalvarel.ui;

import static com.dalvarel.ui.LicenseListPanelTest.all;
import static com.dalvarel.ui.LicenseListPanelTest.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.Info;
import com.P.K.P.cache.LicenseErrorType;
import com.P.K.P.cache.LicenseRecord;
import com.P.K.P.cache.OuterRegistry;
import com.P.K.P.cache.ProjectHolder;
import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.LicenseContext;
import com.app.client.plugin.Catalog;
import com.common.LicenseOption;
import com.login.ui.LicenseClientImpl;
import com.plugin.core.app.ProductBinding;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class KeyCardTest {
  @Test
  void theKeyCardShowsTheKeysDetailLinesAndReChecksOrDropsIt() throws Exception {
    ProductBinding product = ProductBinding.create("IDE", "The IDE", 0L);
    LicenseRecord handler = new LicenseRecord(new Catalog(1));
    OuterRegistry registry = new OuterRegistry(List.of(new ProjectHolder(product, new Info("The IDE", "x"), List.of(handler))));
    LicenseContext context = registry.createContext(product, ActivationResult.LICENSE, null, "test");
    // A key that has run out: a key is present, but it passes no check.
    handler.setKey(LicenseOption.listOf(List.of(Map.of("id", "A-1", "description", "Ann's licence",
        "expires", "2000-01-01"))).get(0));
    // Resolving after setKey makes this record the product's source, so the page built next shows
    // its key's description.
    context.resolve(product, handler);
    LicensePage page = LicenseListPanelTest.page(product, context,
        new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER));
    assertTrue(texts(page).contains("Ann's licence"));

    // The re-check runs in the background and ends by telling the registry's listeners.
    AtomicInteger checks = new AtomicInteger();
    // Counting listener calls lets the test see when the background re-check has finished.
    registry.addListener(checks::incrementAndGet);
    SwingUtilities.invokeAndWait(() -> button(page, "license.page.recheck").doClick());
    LicenseServerCardTest.waitFor(() -> checks.get() > 0);
    // One click produces exactly one notification.
    assertEquals(1, checks.get());

    SwingUtilities.invokeAndWait(() -> button(page, "license.page.remove").doClick());
    // Remove clears the account's key, and the description label disappears from the page.
    assertNull(context.getAccount(product).getKey());
    assertFalse(texts(page).contains("Ann's licence"));
  }

  /**
   * Matches a button by its raw text, here the message key itself; get throws, failing the test,
   * if no button matches.
   */
  private static JButton button(LicensePage page, String text) {
    return all(page, JButton.class).stream().filter(button -> text.equals(button.getText())).findFirst().get();
  }
}
