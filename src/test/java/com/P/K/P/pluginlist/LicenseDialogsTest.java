/*
 * Drives license message boxes that block their caller. Each call runs on its own thread while the
 * test finds the showing JDialog, checks its button count, clicks one button and then takes the
 * call's result. Opened pages are read from a handler added once, in the static block, to the
 * logger named after BrowserUtil, and BROWSED is cleared before each test so each test sees only
 * its own messages. Detail lines are checked with keys whose expiry date comes from a
 * LicenseValidator built over a key text.
 */
package com.P.K.P.pluginlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.P.K.P.cache.ActionItem;
import com.P.K.P.cache.ConfigException;
import com.P.K.P.cache.ExpiryVisitor;
import com.P.K.P.cache.Info;
import com.P.K.P.cache.LicenseValidator;
import com.P.K.P.cache.OuterRegistry;
import com.P.K.P.cache.ProjectHolder;
import com.intellij.ide.BrowserUtil;
import com.plugin.api.model.Key2;
import com.plugin.core.app.ProductBinding;
import com.plugin.startup.AppSettings;
import com.plugin.startup.LicenseAction;
import com.plugin.startup.LicenseCheck;
import com.plugin.startup.ProgressSink;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LicenseDialogsTest {
  /**
   * A CopyOnWriteArrayList because the handler may publish from the event thread while the test
   * thread reads and clears the list.
   */
  private static final List<String> BROWSED = new CopyOnWriteArrayList<>();
  private static final Logger BROWSER = Logger.getLogger(BrowserUtil.class.getName());

  static {
    // Added once when the class loads and never removed, so it collects messages for every test in
    // this class.
    BROWSER.addHandler(new Handler() {
      @Override public void publish(LogRecord record) { BROWSED.add(record.getMessage()); }
      @Override public void flush() {}
      @Override public void close() {}
    });
  }

  private final ProductBinding ide = ProductBinding.create("IDE", "The IDE", 0L);
  private final ProductBinding plugin = ProductBinding.create("PLG", "A plug-in", 0L);
  /**
   * The dialog and link service from the app settings instance, shared by the dialog tests below.
   */
  private final ProgressSink dialogs = AppSettings.getInstance().getLinks();

  @BeforeEach
  void clear() {
    BROWSED.clear();
  }

  @Test
  void productWithoutLicenseGetsTheChoiceAndItsPurchaseOptionOpensThePurchasePage() throws Exception {
    // Two registered products with no license records; checking the plugin in the IDE's context
    // brings up a box with two buttons.
    LicenseContext context = new OuterRegistry(List.of(new ProjectHolder(ide, new Info("IDE", "commercial"), List.of()),
        new ProjectHolder(plugin, new Info(null, "plugin"), List.of()))).createContext(ide, null, null, "test");
    // Button 0 gives EnterPaidLicense without opening a page; button 1 gives the same action but
    // also logs a browse of the purchase page for PLG.
    assertEquals(LicenseAction.EnterPaidLicense, answer(0, 2, () -> LicenseCheck.check(context, plugin)));
    assertEquals(List.of(), BROWSED);
    assertEquals(LicenseAction.EnterPaidLicense, answer(1, 2, () -> LicenseCheck.check(context, plugin)));
    assertEquals(List.of("browse http://localhost:8080/buy/PLG"), BROWSED);
  }

  @Test
  void purchaseConfirmationConfirmsOnItsFirstButtonAndOpensTheProductPageOnItsSecond() throws Exception {
    // A three-button confirmation. The first button returns true; the third returns false and
    // opens nothing; the second returns false and opens the product page, with the product code
    // for the plugin and without one for the IDE called with flags false, true.
    assertTrue(answer(0, 3, () -> dialogs.confirmPurchase(plugin, true, false)));
    assertFalse(answer(2, 3, () -> dialogs.confirmPurchase(plugin, true, false)));
    assertEquals(List.of(), BROWSED);
    assertFalse(answer(1, 3, () -> dialogs.confirmPurchase(plugin, true, false)));
    assertFalse(answer(1, 3, () -> dialogs.confirmPurchase(ide, false, true)));
    assertEquals(List.of("browse http://localhost:8080/product/PLG", "browse http://localhost:8080/product"), BROWSED);
  }

  @Test
  void purchaseDialogOpensThePurchasePageOnItsFirstButtonOnly() throws Exception {
    // Two buttons: the second closes with no page, and the first logs the purchase page, with the
    // code for the plugin and without it for the IDE.
    answer(1, 2, () -> { dialogs.showPurchaseDialog(plugin, true, false); return null; });
    assertEquals(List.of(), BROWSED);
    answer(0, 2, () -> { dialogs.showPurchaseDialog(plugin, true, false); return null; });
    answer(0, 2, () -> { dialogs.showPurchaseDialog(ide, false, false); return null; });
    assertEquals(List.of("browse http://localhost:8080/buy/PLG", "browse http://localhost:8080/buy"), BROWSED);
  }

  @Test
  void errorAndExceptionBoxesShowForAProductWithOrWithoutACause() throws Exception {
    // Each box has one button; the test passes if every call returns once it is pressed, for an
    // exception with a cause and one without.
    answer(0, 1, () -> { dialogs.showErrorDialog(plugin); return null; });
    answer(0, 1, () -> { dialogs.showExceptionDialog(plugin, new ConfigException("", new IllegalStateException())); return null; });
    answer(0, 1, () -> { dialogs.showExceptionDialog(plugin, new ConfigException("", null)); return null; });
  }

  @Test
  void detailLinesOfAKeyHoldItsDateLinesAndDescription() {
    // The number of lines depends on the key text: the first key gives two lines before the
    // description, the second gives one, and a text with no date part gives the description alone.
    assertEquals(List.of("", "", "Ann's key"), dialogs.buildDetailLines(plugin, new ItemKey("L1-XX20200101-sig")));
    assertEquals(List.of("", "Ann's key"), dialogs.buildDetailLines(plugin, new ItemKey("L2-XX20990101-sig")));
    assertEquals(List.of("Ann's key"), dialogs.buildDetailLines(plugin, new ItemKey("L3")));
  }

  /** Runs the call, waits for its message box, checks its number of buttons and presses one; gives the result. */
  private static <T> T answer(int button, int buttons, Callable<T> call) throws Exception {
    // FutureTask runs the blocking call off the test thread and carries its result or exception
    // back through get.
    FutureTask<T> task = new FutureTask<>(call);
    new Thread(task).start();
    JDialog dialog = null;
    // Polls every 50 ms up to 200 times, about ten seconds; if several JDialogs are showing, the
    // last one in getWindows order is taken.
    for (int i = 0; dialog == null && i < 200; i++) {
      Thread.sleep(50);
      for (Window window : Window.getWindows()) {
        dialog = window instanceof JDialog && window.isShowing() ? (JDialog) window : dialog;
      }
    }
    assertNotNull(dialog, "no message box");
    List<JButton> found = new ArrayList<>();
    collect(dialog, found);
    assertEquals(buttons, found.size());
    // Clicked later on the event thread, so the test thread never touches Swing directly.
    SwingUtilities.invokeLater(found.get(button)::doClick);
    // Waits at most ten seconds for the call to return after the click; an exception thrown by the
    // call comes back wrapped by get.
    return task.get(10, TimeUnit.SECONDS);
  }

  /**
   * A JButton's own children are not searched, so a button nested inside a button is not counted.
   */
  private static void collect(Container container, List<JButton> found) {
    for (Component child : container.getComponents()) {
      if (child instanceof JButton) {
        found.add((JButton) child);
      } else if (child instanceof Container) {
        collect((Container) child, found);
      }
    }
  }

  /** A key as the license dialogs see it, with no date and a description. */
  private static class PlainKey extends Key2 {
    /**
     * Every getter returns a fixed value, so the detail lines can vary only through the
     * description and what ItemKey overrides.
     */
    @Override public String getKey() { return null; }
    @Override public String getOwner() { return "Ann"; }
    @Override public Date getIssuedDate() { return null; }
    @Override public boolean checkExpiry(boolean hard) { return true; }
    @Override public Date getExpiryDate() { return null; }
    @Override public String getDescription() { return "Ann's key"; }
    @Override public boolean isTierE() { return false; }
    @Override public boolean isTierF() { return false; }
    @Override public boolean isTierP() { return false; }
    @Override public boolean isTierO() { return false; }
    @Override public boolean isActive() { return false; }
    @Override public boolean isRevoked() { return false; }
    @Override public int getLevel() { return 0; }
    @Override public Date getValidUntil() { return null; }
    @Override public boolean isValid() { return false; }
  }

  /** A key that is read through its validator. */
  private static final class ItemKey extends PlainKey implements ActionItem {
    /**
     * Built once from the key text and handed out as the token.
     */
    private final LicenseValidator validator;

    ItemKey(String text) {
      validator = new LicenseValidator(text);
    }

    @Override public LicenseValidator getToken() { return validator; }
    /**
     * The expiry date is whatever the validator returns for an ExpiryVisitor, cast to Date; the
     * other dates stay null from PlainKey.
     */
    @Override public Date getExpiryDate() { return (Date) validator.validate(new ExpiryVisitor(null)); }
  }
}
