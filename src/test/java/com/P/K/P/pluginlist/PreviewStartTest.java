/*
 * Drives the example host through the static helpers of Windows. With the preview property set, a
 * login panel with a version label appears first, and the license window opens only after the
 * panel is closed, a Cancel button is pressed and the license check is passed. Without the
 * property, the toolbar link signs in and out, and labels on the page follow the login state.
 * After each test the property is cleared, every showing window gets a closing event and the host
 * thread is joined.
 */
package com.P.K.P.pluginlist;

import static com.login.ui.Windows.await;
import static com.login.ui.Windows.click;
import static com.login.ui.Windows.close;
import static com.login.ui.Windows.passLicenseCheck;
import static com.login.ui.Windows.signIn;
import static com.login.ui.Windows.startExample;
import static com.login.ui.Windows.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.login.ui.LoginPanel;
import java.awt.Window;
import java.awt.event.WindowEvent;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The start of a preview build, and the sign-in from the license window, driven through their components. */
class PreviewStartTest {
  private Thread host;

  @AfterEach
  void closeWindows() throws Exception {
    System.clearProperty("product.eap");
    SwingUtilities.invokeAndWait(() -> {
      for (Window window : Window.getWindows()) {
        if (window.isShowing()) {
          window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        }
      }
    });
    // Each test sets host through start, so it is not null here.
    host.join(10_000);
  }

  @Test
  void aPreviewBuildAsksForTheSignInTitledWithTheVersionThenTheConsentBeforeTheWindow() throws Exception {
    System.setProperty("product.eap", "true");
    start();
    LoginPanel panel = await(LoginPanel.class, p -> true);
    await(JLabel.class, label -> "2024.3.1".equals(label.getText()) && SwingUtilities.isDescendingFrom(label, panel));
    // Closing the login panel brings up a box whose Cancel button is pressed before the license
    // check is passed.
    close(panel);
    click(await(JButton.class, button -> "Cancel".equals(button.getText())));
    passLicenseCheck();
    await(PluginListPanel.class, list -> true);
  }

  @Test
  void theToolbarLinkSignsInAndOutOfTheWindowsConnectionAndThePageFollows() throws Exception {
    start();
    passLicenseCheck();
    LicensePanel link = await(LicensePanel.class, l -> true);
    assertEquals("license.signIn", link.getText());
    await(JLabel.class, label -> "LOGGED_OUT".equals(label.getText()));
    // invokeLater because the sign-in may not finish until signIn, on this thread, answers it.
    SwingUtilities.invokeLater(() -> link.submit(0L));
    signIn();
    // Once signed in, the link shows the user name.
    waitFor(() -> System.getProperty("user.name").equals(link.getText()));
    await(JLabel.class, label -> "LOGGED_IN".equals(label.getText()));
    // Signed in, the link signs out through the handler's action.
    SwingUtilities.invokeLater(() -> link.submit(0L));
    // Signed out, the link text returns to the sign-in key.
    waitFor(() -> "license.signIn".equals(link.getText()));
    await(JLabel.class, label -> "LOGGED_OUT".equals(label.getText()));
  }

  private void start() {
    host = startExample();
  }
}
