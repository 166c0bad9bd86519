/*
 * Starts the example host on its own thread, passes its license check, and drives the license
 * window through Swing components found by polling. The tests cover the product list and its
 * placeholder item, enabling a disabled plugin, the activation or product dialog that comes first
 * when a system property asks for it, the license type reported for an account, and a link driven
 * from the keyboard. Every read or change of Swing state goes through onEdt, which carries results
 * and exceptions back from the event thread. After each test the properties are cleared, every
 * showing window gets a closing event and the host thread is joined for up to ten seconds.
 */
package com.P.K.P.pluginlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.P.K.P.cache.Info;
import com.P.K.P.cache.OuterRegistry;
import com.P.K.P.cache.ProjectHolder;
import com.P.K.P.eventlog.EventOption;
import com.P.K.P.eventlog.UsageTracker;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ui.components.JBCheckBox;
import com.login.ui.Windows;
import com.plugin.core.app.ProductBinding;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import javax.accessibility.AccessibleRole;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The license window as the example host starts it, driven through its components. */
class LicenseWindowTest {
  /**
   * Set by startHost and joined in closeWindows; it stays null in tests that start no host.
   */
  private Thread host;

  @AfterEach
  void closeWindows() throws Exception {
    // Clearing these switches keeps a dialog forced by one test from appearing in the next.
    System.clearProperty("license.activation.required");
    System.clearProperty("license.product.dialog");
    onEdt(() -> {
      for (Window window : Window.getWindows()) {
        if (window.isShowing()) {
          // A closing event rather than dispose lets each window run its own close handling, which
          // the first test relies on to log the license event.
          window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        }
      }
      return null;
    });
    if (host != null) {
      host.join(10_000);
    }
  }

  @Test
  void startOpensWindowListingProductsWithHostSelected() throws Exception {
    // Counts the events already logged, so the assertions below index only this test's events.
    int logged = UsageTracker.getInstance().events().size();
    PluginListPanel panel = start();
    JList<ProductBinding> list = panel.itemList;
    List<String> codes = onEdt(() -> {
      List<String> result = new ArrayList<>();
      for (int index = 0; index < list.getModel().getSize(); index++) {
        result.add(list.getModel().getElementAt(index).pluginId());
      }
      return result;
    });
    // The list starts with the host product, then the profiler, and the placeholder item sits at
    // index 2.
    assertEquals(List.of("EXS", "EXPROF"), codes.subList(0, 2));
    assertSame(PluginListPanel.PLACEHOLDER_ITEM, onEdt(() -> list.getModel().getElementAt(2)));
    assertEquals(0, (int) onEdt(list::getSelectedIndex));
    assertEquals("Example Studio", shownProductName(panel));
    // The page the panel holds for the shown product.
    JComponent page = onEdt(() -> panel.findComponentAt((char) 0, (short) 0, 0));
    // The window gives the focus to the shown product's page when it opens.
    ActivationDialogTest.waitFor(page::isFocusOwner);
    assertTrue(onEdt(page::isFocusOwner));
    // The renderer marks each cell as a list item for assistive tools.
    assertEquals(AccessibleRole.LIST_ITEM, onEdt(() -> list.getCellRenderer()
        .getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false)
        .getAccessibleContext().getAccessibleRole()));

    onEdt(() -> { list.setSelectedIndex(1); return null; });
    assertEquals("Example Profiler", shownProductName(panel));
    // Selecting another product logs a status event first.
    assertEquals("status active=true binding=true licenses=true", UsageTracker.getInstance().events().get(logged));

    // Closing the windows logs the license event, with type None for this account.
    closeWindows();
    assertEquals("license active=true type=" + EventOption.None, UsageTracker.getInstance().events().get(logged + 1));
  }

  @Test
  void tickingDisabledPluginEnablesItAndListsIt() throws Exception {
    PluginListPanel panel = start();
    // The descriptor for EXDB, which is disabled again in the finally block so later tests find it
    // off.
    IdeaPluginDescriptor database = onEdt(() -> {
      for (IdeaPluginDescriptor plugin : PluginManager.getPlugins()) {
        if ("EXDB".equals(plugin.getProductCode())) {
          return plugin;
        }
      }
      return null;
    });
    try {
      // Selecting the placeholder shows a panel with a checkbox for the disabled plugin.
      onEdt(() -> { panel.itemList.setSelectedValue(PluginListPanel.PLACEHOLDER_ITEM, false); return null; });
      JBCheckBox box = await(panel, JBCheckBox.class);
      assertEquals("Example Database Tools", box.getText());
      onEdt(() -> {
        box.doClick();
        // The first button beside the box applies the choice; both clicks run in one event-thread
        // task.
        find(box.getParent(), JButton.class).get(0).doClick();
        return null;
      });
      assertTrue(database.isEnabled());
      // The enabled plugin now follows the two products in the list and is the one shown.
      assertEquals(List.of("EXS", "EXPROF", "EXDB"), onEdt(() -> {
        List<String> result = new ArrayList<>();
        for (int index = 0; index < panel.itemList.getModel().getSize(); index++) {
          result.add(panel.itemList.getModel().getElementAt(index).pluginId());
        }
        return result;
      }));
      assertEquals("Example Database Tools", shownProductName(panel));
    } finally {
      database.setEnabled(false);
    }
  }

  @Test
  void activationDialogComesFirstWhenRequiredAndItsChoiceIsApplied() throws Exception {
    System.setProperty("license.activation.required", "true");
    startHost();
    // The dialog's window is found from its product-name label; it holds no list panel yet, which
    // shows that the dialog comes before the window.
    Window dialog = SwingUtilities.getWindowAncestor(await(null, JLabel.class, "Example Studio"));
    assertTrue(find(dialog, PluginListPanel.class).isEmpty());
    // The proxy link, then free usage, buy and start trial.
    onEdt(() -> { find(dialog, JButton.class).get(1).doClick(); return null; });
    PluginListPanel panel = await(null, PluginListPanel.class);
    // The product's page opens on the option chosen.
    assertTrue(await(panel, JRadioButton.class, "license.option." + ActivationResult.FREE_USAGE.name()).isSelected());
  }

  @Test
  void productDialogComesFirstForProductWithoutValidKey() throws Exception {
    // Forces the product dialog to appear before the window.
    System.setProperty("license.product.dialog", "true");
    startHost();
    JLabel name = await(null, JLabel.class, "Example Studio");
    Window dialog = SwingUtilities.getWindowAncestor(name);
    assertTrue(find(dialog, PluginListPanel.class).isEmpty());
    // The dialog's first button lets the window open.
    onEdt(() -> { find(dialog, JButton.class).get(0).doClick(); return null; });
    await(null, PluginListPanel.class);
  }

  @Test
  void licenseTypeFollowsTheAccount() {
    ProductBinding trial = ProductBinding.create("TRL", "Trial product", 0L);
    ProductBinding plain = ProductBinding.create("PLN", "Plain product", 0L);
    // One product whose account info carries the TRIAL name and one whose info carries none.
    OuterRegistry registry = new OuterRegistry(List.of(
        new ProjectHolder(trial, new Info("Trial product", ActivationResult.TRIAL.name()), List.of()),
        new ProjectHolder(plain, new Info("Plain product", null), List.of())));
    // Trial when the info carries the TRIAL name; None for a product without an account type and
    // for one missing from the registry.
    assertEquals(EventOption.Trial,
        LicenseDialogs2.getLicenseType(registry.createContext(trial, ActivationResult.TRIAL, null, "t")));
    assertEquals(EventOption.None,
        LicenseDialogs2.getLicenseType(registry.createContext(plain, ActivationResult.LICENSE, null, "p")));
    assertEquals(EventOption.None, LicenseDialogs2.getLicenseType(registry.createContext(
        ProductBinding.create("UNK", "Not registered", 0L), ActivationResult.LICENSE, null, "u")));
  }

  @Test
  void linkRunsItsActionOnEnterAndAsAccessibleAction() throws Exception {
    AtomicInteger runs = new AtomicInteger();
    // The link takes a text supplier and an action; runs counts how often the action ran.
    LicensePanel link = onEdt(() -> new LicensePanel(() -> "account", runs::incrementAndGet));
    for (KeyListener listener : link.getKeyListeners()) {
      // Enter and Space go to every key listener, yet runs ends at 1, so only Enter triggers the
      // action.
      listener.keyPressed(new KeyEvent(link, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ENTER, '\n'));
      listener.keyPressed(new KeyEvent(link, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_SPACE, ' '));
    }
    assertEquals(1, runs.get());
    assertEquals(AccessibleRole.HYPERLINK, link.getAccessibleContext().getAccessibleRole());
    // Accessible action 0 runs the action too, bringing the count to 2.
    assertTrue(link.getAccessibleContext().getAccessibleAction().doAccessibleAction(0));
    assertEquals(2, runs.get());
  }

  private PluginListPanel start() throws Exception {
    startHost();
    return await(null, PluginListPanel.class);
  }

  private void startHost() throws Exception {
    // startExample returns the host thread; passLicenseCheck is called right after, before any
    // dialog or window is awaited.
    host = Windows.startExample();
    Windows.passLicenseCheck();
  }

  /** The name on the product panel now shown, once it is laid out. */
  private static String shownProductName(PluginListPanel panel) throws Exception {
    // Polls up to 200 times, 50 ms apart, until exactly one AppStrings panel is showing with a
    // nonzero width; while two exist at once it keeps waiting, and it returns null on timeout.
    AppStrings shown = null;
    for (int tries = 0; tries < 200 && shown == null; tries++) {
      shown = onEdt(() -> {
        List<AppStrings> found = find(panel, AppStrings.class);
        return found.size() == 1 && found.get(0).isShowing() && found.get(0).getWidth() > 0 ? found.get(0) : null;
      });
      Thread.sleep(50);
    }
    AppStrings strings = shown;
    // The first label of that panel holds the product name.
    return strings == null ? null : onEdt(() -> find(strings, JLabel.class).get(0).getText());
  }

  private static <T extends Component> T await(Container root, Class<T> type) throws Exception {
    return await(root, type, null);
  }

  /** Waits for a showing component of the type (with the text, when given), under the root or in any window. */
  private static <T extends Component> T await(Container root, Class<T> type, String text) throws Exception {
    // Up to 200 tries 50 ms apart, about ten seconds, then an AssertionError naming the type and
    // the text.
    for (int tries = 0; tries < 200; tries++) {
      T found = onEdt(() -> {
        // With no root every window is searched; with a root, a one-element array makes the loop
        // run once and its null element is never used.
        for (Window window : root == null ? Window.getWindows() : new Window[] {null}) {
          for (T component : find(root == null ? window : root, type)) {
            // Only labels and buttons have text to compare; components of other types match only
            // when no text is asked for.
            String shown = component instanceof JLabel ? ((JLabel) component).getText()
                : component instanceof AbstractButton ? ((AbstractButton) component).getText() : null;
            if (component.isShowing() && (text == null || text.equals(shown))) {
              return component;
            }
          }
        }
        return null;
      });
      if (found != null) {
        return found;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName() + " " + text);
  }

  /**
   * Includes the component itself, then its children depth first.
   */
  private static <T> List<T> find(Component component, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(component)) {
      found.add(type.cast(component));
    }
    if (component instanceof Container) {
      for (Component child : ((Container) component).getComponents()) {
        found.addAll(find(child, type));
      }
    }
    return found;
  }

  /**
   * Runs the call on the event thread and rethrows any Exception it raised, runtime ones included,
   * on the calling thread.
   */
  private static <T> T onEdt(Callable<T> call) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> error = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(call.call());
      } catch (Exception e) {
        error.set(e);
      }
    });
    if (error.get() != null) {
      throw error.get();
    }
    return result.get();
  }
}
