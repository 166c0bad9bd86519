/*
 * Shows a non-modal activation dialog on the event thread before each test, collects its buttons,
 * and clicks them one at a time to see what each choice does. Free usage closes the dialog with a
 * result, buy logs a browse message, start trial shows an error and leaves no key, and the proxy
 * link opens a proxy dialog. The context comes from one registered product with one license
 * record, so every test starts from the same state. Each click and each read of Swing state goes
 * through the event thread, and teardown disposes the window so dialogs don't pile up between
 * tests.
 */
package com.P.K.P.pluginlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.P.K.P.cache.Info;
import com.P.K.P.cache.LicenseRecord;
import com.P.K.P.cache.OuterRegistry;
import com.P.K.P.cache.ProjectHolder;
import com.app.client.plugin.Catalog;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.ui.DialogWrapper;
import com.plugin.core.app.ProductBinding;
import com.plugin.startup.AppSettings;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ActivationDialogTest {
  /**
   * Shared by the context and the purchase URL check, so the logged browse message matches the
   * link built for this same binding.
   */
  private final ProductBinding product = ProductBinding.create("IDE", "The IDE", 0L);
  /**
   * One registry entry with one license record; the context starts with LICENSE as its result, and
   * the trial test checks that no key gets resolved in it.
   */
  private final LicenseContext context = new OuterRegistry(List.of(new ProjectHolder(product, new Info("The IDE", "x"),
      List.of(new LicenseRecord(new Catalog(1)))))).createContext(product, ActivationResult.LICENSE, null, "test");
  private ActivationDialog dialog;
  /** The proxy link, then free usage, buy and start trial. */
  private List<JButton> buttons;

  @BeforeEach
  void show() throws Exception {
    // The dialog is built and shown on the event thread; setModal(false) before showDialog lets
    // showDialog return instead of blocking until the dialog closes.
    SwingUtilities.invokeAndWait(() -> {
      dialog = new ActivationDialog(context);
      dialog.pack();
      dialog.setModal(false);
      dialog.showDialog();
      // find walks the component tree depth first, so the list order is the one recorded on the
      // buttons field.
      buttons = find(dialog.getWindow(), JButton.class);
    });
    // The index-based clicks in the tests depend on this count and order.
    assertEquals(4, buttons.size());
  }

  @AfterEach
  void close() throws Exception {
    // Runs even when a test has already closed the dialog, so every test releases its window
    // before the next one shows a new one.
    SwingUtilities.invokeAndWait(() -> dialog.getWindow().dispose());
  }

  @Test
  void freeUsageClosesTheDialogWithTheFreeUsageResult() throws Exception {
    // Index 1 is free usage in the recorded button order.
    SwingUtilities.invokeAndWait(buttons.get(1)::doClick);
    assertEquals(DialogWrapper.OK_EXIT_CODE, dialog.getExitCode());
    assertEquals(ActivationResult.FREE_USAGE, dialog.getResult());
    assertFalse(dialog.getWindow().isShowing());
  }

  @Test
  void buyOpensThePurchasePage() throws Exception {
    List<String> opened = new ArrayList<>();
    // Collects the messages logged to the logger named after BrowserUtil; a logged "browse <url>"
    // message is taken as proof that a page was opened.
    Handler handler = new Handler() {
      public void publish(LogRecord record) { opened.add(record.getMessage()); }
      public void flush() {}
      public void close() {}
    };
    Logger browser = Logger.getLogger(BrowserUtil.class.getName());
    browser.addHandler(handler);
    try {
      SwingUtilities.invokeAndWait(buttons.get(2)::doClick);
    } finally {
      browser.removeHandler(handler);
    }
    // Exactly one browse message, for this product's purchase URL with false as the second
    // argument, and the dialog stays open.
    assertEquals(List.of("browse " + AppSettings.getInstance().getLinks().getPurchaseUrl(product, false)), opened);
    assertTrue(dialog.getWindow().isShowing());
  }

  @Test
  void startTrialShowsTheFailureAndReturnsToTheButtons() throws Exception {
    SwingUtilities.invokeAndWait(buttons.get(3)::doClick);
    // The second label in tree order is the error label; its text is polled because it may be
    // filled in after the click returns.
    JLabel error = find(dialog.getWindow(), JLabel.class).get(1);
    waitFor(() -> !error.getText().isBlank());
    assertTrue(buttons.get(3).isShowing());
    assertTrue(dialog.getWindow().isShowing());
    assertNull(dialog.getResult());
    // No key was resolved for the product in the shared context.
    assertNull(context.getResolution(product).key());
  }

  @Test
  void proxyLinkOpensTheProxySettings() throws Exception {
    // invokeLater rather than invokeAndWait: if the proxy dialog is modal, doClick would not
    // return until it closes, and this thread would hang.
    SwingUtilities.invokeLater(buttons.get(0)::doClick);
    // A one-element array lets the polling lambda hand the found window back.
    Window[] proxy = new Window[1];
    waitFor(() -> {
      for (Window window : Window.getWindows()) {
        if (window.isShowing() && window instanceof Dialog && "HTTP Proxy".equals(((Dialog) window).getTitle())) {
          proxy[0] = window;
        }
      }
      return proxy[0] != null;
    });
    // waitFor gives up silently after ten seconds, so this assertion is what fails the test when
    // no proxy dialog appears.
    assertTrue(proxy[0] != null);
    SwingUtilities.invokeAndWait(proxy[0]::dispose);
  }

  /**
   * Depth first, with the parent checked before its children; a match that is also a container is
   * still searched, so nested matches come after it.
   */
  public static <T> List<T> find(Container container, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : container.getComponents()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
      if (child instanceof Container) {
        found.addAll(find((Container) child, type));
      }
    }
    return found;
  }

  /**
   * Polls the condition on the event thread every 20 ms for up to ten seconds and returns without
   * error on timeout, leaving the caller's assertions to fail.
   */
  public static void waitFor(BooleanSupplier done) throws Exception {
    long end = System.currentTimeMillis() + 10_000;
    while (System.currentTimeMillis() < end) {
      boolean[] now = new boolean[1];
      // Reading on the event thread keeps Swing access on one thread; the array carries the result
      // out of the lambda.
      SwingUtilities.invokeAndWait(() -> now[0] = done.getAsBoolean());
      if (now[0]) {
        return;
      }
      Thread.sleep(20);
    }
  }
}
