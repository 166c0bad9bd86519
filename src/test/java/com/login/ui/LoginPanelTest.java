/*
 * Drives the sign-in dialog through its Swing components against a local sign-in service, which is
 * started once for the class and stopped after all tests. Each test builds a LicenseClientImpl
 * aimed at an address given through a system property and opens a LicenseDialog on the event
 * thread. It then finds components by type among the visible ones, clicks them with invokeAndWait
 * and polls the client's state with waitFor. The first test goes from a refused submit to a
 * logged-in panel and OK. The second cancels a stalled request and then a pending code step.
 */
package com.login.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.LicenseErrorType;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBTextField;
import com.login.client.core.pluginlist.ApplicationSetup;
import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import com.plugin.standin.SignInService;

class LoginPanelTest {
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
  void signInWithTheCodeOfTheSignInPageThenDone() throws Exception {
    LicenseClientImpl client = client(service.address());
    LicenseDialog dialog = open(client, LoginContext.EAPContext);
    Container root = dialog.getContentPanel();
    // Only plain JButtons match this predicate, not subclasses, and the first visible one in tree
    // order is the sign-in button.
    click(find(root, JButton.class, b -> b.getClass() == JButton.class));
    // The code step appears asynchronously, so the test polls until the client holds one.
    waitFor(() -> client.codeStep() != null);

    // The sign-in button is hidden by now, so the first visible plain JButton is the code form's
    // submit button.
    JButton submit = find(root, JButton.class, b -> b.getClass() == JButton.class);
    JBTextField field = find(root, JBTextField.class, f -> true);
    // Submitting before any code is entered must be refused, and the field gets a LineBorder as
    // its error mark.
    click(submit);
    assertTrue(client.codeStep().isRefused());
    assertTrue(field.getBorder() instanceof LineBorder);

    // The body of the code step's page is the code, the text a user would have copied into the
    // field.
    String code = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(client.codeStep().getPage())).build(),
        HttpResponse.BodyHandlers.ofString()).body();
    // Text is set on the event thread, as Swing components require.
    SwingUtilities.invokeAndWait(() -> field.setText(code));
    click(submit);
    waitFor(() -> client.getLoginState() == LoginState.LOGGED_IN);
    // After login the ApplicationSetup component shows the account name, which here must equal the
    // OS user's name.
    assertEquals(System.getProperty("user.name"), find(root, ApplicationSetup.class, s -> true).getText());

    // Ticking the first visible checkbox and pressing OK must close the dialog with OK_EXIT_CODE
    // and leave the matching consent accepted.
    click(find(root, JCheckBox.class, c -> true));
    click(find(root, JButton.class, b -> b.getClass() == JButton.class));
    assertEquals(DialogWrapper.OK_EXIT_CODE, dialog.getExitCode());
    // getFirst() is the list of consents the filter matched, and its first entry is checked.
    assertTrue(ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst().get(0).isAccepted());
  }

  @Test
  void theProgressLinkAndTheHeaderLinkCancelTheLogin() throws Exception {
    // This socket accepts connections but never answers, so the login request hangs and the
    // progress row stays up until it is cancelled.
    try (ServerSocket silent = new ServerSocket(0)) {
      List<Socket> held = new ArrayList<>();
      // Accepted sockets are kept in held so that they stay open; the loop ends when closing the
      // server socket at the end of the try makes accept throw.
      Thread accepting = new Thread(() -> {
        try {
          while (true) {
            held.add(silent.accept());
          }
        } catch (IOException closed) {
          // the test is over
        }
      });
      accepting.start();
      LicenseClientImpl slow = client("http://localhost:" + silent.getLocalPort() + "/");
      Container root = open(slow, LoginContext.SimpleLoginContext).getContentPanel();
      click(find(root, JButton.class, b -> b.getClass() == JButton.class));
      // The progress row is found through its label with the shared animated spinner icon, and the
      // ActionLink beside it is the cancel link.
      JLabel progress = find(root, JLabel.class, l -> l.getIcon() == AnimatedIcon.Default.INSTANCE);
      click(find(progress.getParent(), ActionLink.class, l -> true));
      // Cancelling must hide the progress row before the login task is checked.
      waitFor(() -> !progress.getParent().isVisible());
      assertTrue(slow.loginTask().check(0L));
    }

    LicenseClientImpl client = client(service.address());
    Container root = open(client, LoginContext.SimpleLoginContext).getContentPanel();
    JButton signIn = find(root, JButton.class, b -> b.getClass() == JButton.class);
    click(signIn);
    waitFor(() -> client.codeStep() != null);
    // The form's container is kept before cancelling, because find only reaches visible components
    // and the form is hidden afterwards.
    Container form = find(root, JBTextField.class, f -> true).getParent();
    // The header link is the ActionLink whose grandparent is the LoginPanel itself, which tells it
    // apart from other links.
    click(find(root, ActionLink.class, l -> l.getParent().getParent() instanceof LoginPanel));
    assertTrue(client.codeStep().check(0L));
    // Cancelling brings back the sign-in button's row and hides the code form.
    assertTrue(signIn.getParent().getParent().isVisible());
    assertFalse(form.isVisible());
  }

  private static LicenseClientImpl client(String address) {
    // The address goes through the system property named by CredentialStore.SERVICE and is set
    // before the store is built.
    System.setProperty(CredentialStore.SERVICE, address);
    return new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER);
  }

  private static LicenseDialog open(Connection connection, LoginContext context) throws Exception {
    // The one-element array lets the event-thread lambda hand the dialog back, since a lambda
    // cannot assign a local variable.
    LicenseDialog[] dialog = new LicenseDialog[1];
    SwingUtilities.invokeAndWait(() -> dialog[0] = new LicenseDialog(connection, context, "Product", 0x2c6c4d5060d3L));
    return dialog[0];
  }

  private static void click(AbstractButton button) throws Exception {
    SwingUtilities.invokeAndWait(button::doClick);
  }

  private static void waitFor(BooleanSupplier condition) throws Exception {
    // Polls up to 500 rounds of 10 ms, about 5 s plus event-thread time. Each round first flushes
    // queued Swing events with an empty invokeAndWait, so UI updates land before the next check.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      SwingUtilities.invokeAndWait(() -> {});
      Thread.sleep(10);
    }
    // A final check turns a timeout into a test failure.
    assertTrue(condition.getAsBoolean());
  }

  // The first visible component of the type that passes the test
  private static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) throws Exception {
    List<T> found = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> collect(root, type, test, found));
    // Traversal runs on the event thread; get(0) throws IndexOutOfBoundsException when nothing
    // matched.
    return found.get(0);
  }

  private static <T extends Component> void collect(Component component, Class<T> type, Predicate<T> test, List<T> found) {
    // An invisible component prunes its whole subtree, so children of a hidden panel are never
    // found even if they are visible themselves.
    if (!component.isVisible()) {
      return;
    }
    // A parent is tested before its children, so depth-first order decides which match comes
    // first.
    if (type.isInstance(component) && test.test(type.cast(component))) {
      found.add(type.cast(component));
    }
    if (component instanceof Container) {
      for (Component child : ((Container) component).getComponents()) {
        collect(child, type, test, found);
      }
    }
  }
}
