/*
 * Tests the license-server card, LicensePanel, driven by a Scheduler over a LicenseService,
 * against a LicenseServerStandIn that answers after a 700 ms delay. The delay keeps requests in
 * flight long enough to see the buttons and the address field disabled. The scheduler's ERROR
 * signal is how the test learns that a request has ended. The static waitFor here is also the
 * polling helper used by the other tests in the package.
 */
package com.dalvarel.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.Info;
import com.P.K.P.cache.LicenseErrorType;
import com.P.K.P.cache.OuterRegistry;
import com.P.K.P.cache.ProjectHolder;
import com.P.K.P.cache.TicketSession;
import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.ComponentContext;
import com.P.K.P.pluginlist.LicenseContext;
import com.P.K.P.pluginlist.LicenseService;
import com.app.client.plugin.Catalog;
import com.app.client.plugin.TicketException;
import com.login.ui.LicenseClientImpl;
import com.plugin.core.app.ProductBinding;
import com.plugin.license.core.ui.state.Scheduler;
import com.plugin.standin.LicenseServerStandIn;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LicenseServerCardTest {
  private static LicenseServerStandIn standIn;

  @BeforeAll
  static void startServer() throws Exception {
    // The delay is set before the LicenseServerStandIn starts and cleared after it stops.
    System.setProperty(LicenseServerStandIn.DELAY_SETTING, "700");
    standIn = LicenseServerStandIn.start();
  }

  @AfterAll
  static void stopServer() {
    standIn.stop();
    System.clearProperty(LicenseServerStandIn.DELAY_SETTING);
  }

  @Test
  void onlyAValidAddressEnablesTheButtonsAndTheServerRefusesActivation() throws Exception {
    ProductBinding product = ProductBinding.create("IDE", "The IDE", 0L);
    LicenseContext context = new OuterRegistry(List.of(new ProjectHolder(product, new Info("The IDE", "x"),
        List.of(new TicketSession(new Catalog(1)))))).createContext(product, ActivationResult.LICENSE, null, "test");
    Scheduler scheduler = new Scheduler(new LicenseService(new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER), context, product), () -> {});
    LicensePanel[] card = new LicensePanel[1];
    SwingUtilities.invokeAndWait(() -> card[0] = new LicensePanel(ComponentContext.DIALOG, 0x58b2a1c1c23dL, scheduler, () -> {}));
    // Buttons come back in component order: activate first, then check.
    List<JButton> buttons = buttons(card[0]);
    JButton activate = buttons.get(0);
    JButton check = buttons.get(1);

    // An address containing a space disables both buttons; the LicenseServerStandIn's address
    // enables them.
    SwingUtilities.invokeAndWait(() -> card[0].serverField.setText("http://exa mple.org"));
    assertFalse(activate.isEnabled() || check.isEnabled());
    SwingUtilities.invokeAndWait(() -> card[0].serverField.setText(standIn.address()));
    assertTrue(activate.isEnabled() && check.isEnabled());

    // Clicking check disables the button and the field while the request runs; once the scheduler
    // records an error, both are enabled again.
    SwingUtilities.invokeAndWait(check::doClick);
    assertFalse(check.isEnabled() || card[0].serverField.isEnabled());
    waitFor(() -> scheduler.resolve(0L, Scheduler.ERROR) != null);
    assertTrue(check.isEnabled() && card[0].serverField.isEnabled());

    // Clearing ERROR first lets the next wait detect the activation's own result rather than the
    // one left by check.
    SwingUtilities.invokeAndWait(() -> scheduler.publish(0L, Scheduler.ERROR, null));
    SwingUtilities.invokeAndWait(activate::doClick);
    assertFalse(activate.isEnabled());
    waitFor(() -> scheduler.resolve(0L, Scheduler.ERROR) != null);
    Throwable refusal = scheduler.resolve(0L, Scheduler.ERROR);
    // The activation ends in a TicketException for /ticket, and activate is enabled again
    // afterwards.
    assertEquals(TicketException.class, refusal.getClass());
    assertEquals("The licence server refuses /ticket", refusal.getMessage());
    assertTrue(activate.isEnabled());
  }

  /** The card's buttons: activate, check, connect, help. */
  static List<JButton> buttons(Container container) {
    // Unlike all, this stops at a JButton without searching inside it.
    List<JButton> found = new ArrayList<>();
    for (Component child : container.getComponents()) {
      if (child instanceof JButton) {
        found.add((JButton) child);
      } else if (child instanceof Container) {
        found.addAll(buttons((Container) child));
      }
    }
    return found;
  }

  static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
    // Polls for up to ten seconds; on timeout it returns silently, leaving the caller's next
    // assertion to fail.
    long end = System.currentTimeMillis() + 10_000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      // The empty task drains pending event-thread work, so updates coming from background results
      // are applied before the next check.
      SwingUtilities.invokeAndWait(() -> {});
      Thread.sleep(20);
    }
    // A final drain ensures the updates that made the condition true have been handled before the
    // caller asserts.
    SwingUtilities.invokeAndWait(() -> {});
  }
}
