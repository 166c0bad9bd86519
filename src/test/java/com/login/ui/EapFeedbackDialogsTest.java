/*
 * Tests the EAP feedback dialogs against a SignInService started once for the class, finding and
 * clicking windows through the Windows helpers. The feedback request is a future that completes
 * with the signed-in account, or fails when the dialog is closed. The notice for a signed-in
 * client stays open until closed, and the consent dialog saves its choice to ConsentOptions only
 * on OK. Each call to store points CredentialStore.SERVICE at the service before creating a store.
 */
package com.login.ui;

import static com.login.ui.Windows.await;
import static com.login.ui.Windows.click;
import static com.login.ui.Windows.close;
import static com.login.ui.Windows.signIn;
import static com.login.ui.Windows.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.LicenseErrorType;
import com.P.K.P.cache.Outcome;
import com.P.K.P.pluginlist.Account;
import com.intellij.ide.gdpr.ConsentOptions;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import com.plugin.standin.SignInService;

class EapFeedbackDialogsTest {
  /**
   * The first test expects the signed-in account to carry the current user.name.
   */
  private static final String USER = System.getProperty("user.name");
  private static SignInService service;

  @BeforeAll
  static void startService() throws IOException {
    service = SignInService.start("http://localhost:0/");
  }

  @AfterAll
  static void stopService() {
    service.stop();
  }

  @Test
  void signingInCompletesTheRequestWithTheAccountAndEveryClientOfTheStoreSharesIt() throws Exception {
    CredentialStore store = store();
    CompletableFuture<Outcome<Account>> request = EapFeedbackDialogs.requestFeedback(store, LicenseErrorType.EAP, "9.1 Preview", Map.of());
    await(JLabel.class, label -> "9.1 Preview".equals(label.getText()));
    LoginPanel panel = signIn();

    // The future must complete within ten seconds with that account name; then the panel closes.
    assertEquals(USER, request.get(10, TimeUnit.SECONDS).getValue().getName());
    waitFor(() -> !panel.isShowing());
    // A new client over the same store reports LOGGED_IN, so the sign-in lives in the store rather
    // than in the dialog.
    assertEquals(LoginState.LOGGED_IN, new LicenseClientImpl(store, LicenseErrorType.OTHER).getLoginState());
  }

  @Test
  void closingTheDialogFailsTheRequest() throws Exception {
    CompletableFuture<Outcome<Account>> request = EapFeedbackDialogs.requestFeedback(store(), LicenseErrorType.EAP, "9.1", Map.of());
    close(await(LoginPanel.class, panel -> true));
    // Closing the login panel completes the future as failed instead of leaving it pending.
    assertTrue(request.get(10, TimeUnit.SECONDS).isFailed());
  }

  @Test
  void theNoticeForASignedInConnectionStaysOpenUntilClosed() throws Exception {
    LicenseClientImpl client = new LicenseClientImpl(store(), LicenseErrorType.OTHER);
    SignIn.signIn(client, "someone");
    SwingUtilities.invokeLater(() -> EapFeedbackDialogs.showNotice(0x4917a490cedfL, client, false, null));
    LoginPanel panel = await(LoginPanel.class, p -> true);
    // The 300 ms pause checks that the notice does not close by itself.
    Thread.sleep(300);
    assertTrue(panel.isShowing());
    close(panel);
    waitFor(() -> !panel.isShowing());
  }

  @Test
  void theConsentDialogSavesTheChoiceOnlyWhenConfirmed() throws Exception {
    // Compared with the starting value, so the test holds whatever a previous run saved: Cancel
    // keeps it, and OK saves the flipped box.
    boolean before = accepted();
    showConsent();
    click(await(JButton.class, button -> "Cancel".equals(button.getText())));
    assertEquals(before, accepted());

    showConsent();
    click(await(JButton.class, button -> "OK".equals(button.getText())));
    assertEquals(!before, accepted());
  }

  // Opens the consent dialog and flips its check box
  private static void showConsent() throws Exception {
    SwingUtilities.invokeLater(() -> EapFeedbackDialogs.showConsentDialog(0x1f3163de64b3L, "9.1"));
    click(await(ConsentHandler.class, box -> true));
  }

  private static boolean accepted() {
    // Reads the acceptance of the first consent in the EAP feedback consent list.
    return ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst().get(0).isAccepted();
  }

  private static CredentialStore store() {
    // Set on every call, so each new store is created after the service address is in place.
    System.setProperty(CredentialStore.SERVICE, service.address());
    return new CredentialStore();
  }
}
