/*
 * Tests the trial panel of a LicensePage for a product with only an AssetCache source. A
 * subscription form is set by system property, and a LicenseServerStandIn delays its replies by
 * 700 ms. Each test builds the page on the event thread, switches to the trial option through its
 * radio button, and reads the outcome from the panel's red error label. The signed-out test checks
 * that a ticked notice survives switching options; the signed-in test checks that a second click
 * sends no second request.
 */
package com.dalvarel.ui;

import static com.P.K.P.pluginlist.ActivationDialogTest.find;
import static com.P.K.P.pluginlist.ActivationDialogTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.P.K.P.cache.AssetCache;
import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.Info;
import com.P.K.P.cache.LicenseErrorType;
import com.P.K.P.cache.OuterRegistry;
import com.P.K.P.cache.ProjectHolder;
import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.LicenseContext;
import com.app.client.plugin.Catalog;
import com.login.ui.LicenseClientImpl;
import com.login.ui.SignIn;
import com.plugin.core.app.ProductBinding;
import com.plugin.standin.LicenseServerStandIn;
import java.awt.Color;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TrialPageTest {
  private static LicenseServerStandIn standIn;
  private final ProductBinding product = ProductBinding.create("IDE", "The IDE", 0L);
  private final LicenseContext context = new OuterRegistry(List.of(new ProjectHolder(product, new Info("The IDE", "x"),
      List.of(new AssetCache(new Catalog(1)))))).createContext(product, ActivationResult.LICENSE, null, "test");
  /**
   * A new client for each test; the signed-in test signs it in before the page is built.
   */
  private final LicenseClientImpl client = new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER);
  private LicensePage page;

  @BeforeAll
  static void start() throws Exception {
    // With the form set, the trial panel shows the single notice check box the first test expects.
    System.setProperty("product.subscription.form", "form");
    System.setProperty(LicenseServerStandIn.DELAY_SETTING, "700");
    standIn = LicenseServerStandIn.start();
  }

  @AfterAll
  static void stop() {
    standIn.stop();
    System.clearProperty(LicenseServerStandIn.DELAY_SETTING);
    System.clearProperty("product.subscription.form");
  }

  @Test
  void signedOutTheTrialGoesThroughTheKeySourceAndTheTickedNoticeStays() throws Exception {
    SwingUtilities.invokeAndWait(() -> page = new LicensePage(product, context, client, () -> {}));
    choose("TRIAL");
    List<JCheckBox> notices = find(trialPage(), JCheckBox.class);
    assertEquals(1, notices.size());
    // Ticking, leaving for LICENSE and returning to TRIAL keeps the tick, so the panel holds its
    // state across option switches.
    SwingUtilities.invokeAndWait(notices.get(0)::doClick);
    choose("LICENSE");
    choose("TRIAL");
    assertTrue(notices.get(0).isSelected());

    SwingUtilities.invokeAndWait(startButton()::doClick);
    // The error label starts empty, so non-empty text marks the end of the attempt.
    waitFor(() -> !error().getText().isEmpty());
    // resolveLicense refuses: the product has no key source; the account source (startTrialWith) is not asked
    assertEquals("ActionUnavailableException", error().getText());
  }

  @Test
  void signedInTheTrialAsksTheServerOnceAndShowsItsRefusal() throws Exception {
    SignIn.signIn(client, "someone");
    SwingUtilities.invokeAndWait(() -> page = new LicensePage(product, context, client, () -> {}));
    choose("TRIAL");
    JButton start = startButton();
    // The 700 ms delay keeps the first request in flight, so the second click hits a disabled
    // button and sends nothing.
    SwingUtilities.invokeAndWait(start::doClick);
    assertFalse(start.isEnabled());
    SwingUtilities.invokeAndWait(start::doClick);

    waitFor(() -> !error().getText().isEmpty());
    // The refusal text replaces the empty label, and start is enabled again.
    assertEquals("The licence server refuses /account/licenses", error().getText());
    assertTrue(start.isEnabled());
  }

  /**
   * Radio texts are the raw keys formed from "license.option." and the option name; every matching
   * button is clicked.
   */
  private void choose(String option) throws Exception {
    for (JRadioButton button : find(page, JRadioButton.class)) {
      if (button.getText().equals("license.option." + option)) {
        SwingUtilities.invokeAndWait(button::doClick);
      }
    }
  }

  private TrialPanel trialPage() {
    // The first TrialPanel on the page; get(0) throws if there is none.
    return find(page, TrialPanel.class).get(0);
  }

  private JButton startButton() {
    return find(trialPage(), JButton.class).get(0);
  }

  private JLabel error() {
    // The error label is found by its red foreground; orElseThrow fails the test if no label is
    // red.
    return find(trialPage(), JLabel.class).stream().filter(label -> Color.RED.equals(label.getForeground()))
        .findFirst().orElseThrow();
  }
}
