package com.login.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ui.components.JBTextField;
import com.plugin.startup.ExampleHost;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Finds and drives the components of the showing windows, for the tests. */
public final class Windows {
  private Windows() {}

  /** Waits for a showing component of the type that passes the test, in any window. */
  public static <T extends Component> T await(Class<T> type, Predicate<T> test) throws Exception {
    Object[] found = new Object[1];
    waitFor(() -> {
      try {
        SwingUtilities.invokeAndWait(() -> {
          for (Window window : Window.getWindows()) {
            found[0] = found[0] != null ? found[0] : find(window, type, test);
          }
        });
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
      return found[0] != null;
    });
    return type.cast(found[0]);
  }

  public static void waitFor(BooleanSupplier condition) throws Exception {
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      Thread.sleep(30);
    }
    assertTrue(condition.getAsBoolean());
  }

  public static void click(AbstractButton button) throws Exception {
    SwingUtilities.invokeAndWait(button::doClick);
  }

  public static void close(Component component) throws Exception {
    Window window = SwingUtilities.getWindowAncestor(component);
    SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
  }

  /** Runs the example host on a thread of its own, as the README's start command does. */
  public static Thread startExample() {
    Thread host = new Thread(() -> {
      try {
        ExampleHost.main(new String[0]);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    host.start();
    return host;
  }

  /** Closes the start's license check, the choice of license action, once it shows. */
  public static void passLicenseCheck() throws Exception {
    close(await(JOptionPane.class, pane -> true));
  }

  /** Signs in through the sign-in panel now showing, with the code of the sign-in stand-in's page. */
  public static LoginPanel signIn() throws Exception {
    LoginPanel panel = await(LoginPanel.class, p -> true);
    click(await(JButton.class, b -> b.getClass() == JButton.class && SwingUtilities.isDescendingFrom(b, panel)));
    waitFor(() -> panel.loginState != null);
    String code = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(panel.loginState.getPage())).build(),
        HttpResponse.BodyHandlers.ofString()).body();
    JBTextField field = await(JBTextField.class, f -> SwingUtilities.isDescendingFrom(f, panel));
    SwingUtilities.invokeAndWait(() -> field.setText(code));
    click(await(JButton.class, b -> b.getClass() == JButton.class && SwingUtilities.isDescendingFrom(b, field.getParent())));
    return panel;
  }

  private static Object find(Component component, Class<?> type, Predicate test) {
    if (!component.isShowing()) {
      return null;
    }
    if (type.isInstance(component) && test.test(component)) {
      return component;
    }
    if (component instanceof Container) {
      for (Component child : ((Container) component).getComponents()) {
        Object found = find(child, type, test);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
