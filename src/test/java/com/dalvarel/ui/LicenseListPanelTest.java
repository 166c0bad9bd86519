/*
 * Tests the license list of a LicensePage against a local SignInService and a
 * LicenseServerStandIn, both started once for the class. The sign-in service reads the account's
 * licenses from a temporary JSON file named by the signin.licenses property, so each test writes
 * that file before signing in. A logger handler records messages from the browser logger so that
 * store-page clicks can be checked. The static helpers page, rows, texts, all, links and
 * activateButton are shared with the other card tests in this package.
 */
package com.dalvarel.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.P.K.P.cache.AssetCache;
import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.LicenseErrorType;
import com.P.K.P.cache.LicenseRecord;
import com.P.K.P.cache.LicenseServerClient;
import com.P.K.P.cache.Info;
import com.P.K.P.cache.OuterRegistry;
import com.P.K.P.cache.ProjectHolder;
import com.P.K.P.pluginlist.Account;
import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.ComponentContext;
import com.P.K.P.pluginlist.LicenseContext;
import com.P.K.P.pluginlist.LicenseService;
import com.P.K.P.pluginlist.PropertyFormatter;
import com.app.client.plugin.Catalog;
import com.app.scheduling.LicenseItem;
import com.common.LicenseOption;
import com.dalvarel.state.LicenseState;
import com.intellij.ui.components.ActionLink;
import com.login.ui.Connection;
import com.login.ui.LicenseClientImpl;
import com.login.ui.SignIn;
import com.plugin.core.app.ProductBinding;
import com.plugin.standin.LicenseServerStandIn;
import com.sun.net.httpserver.HttpServer;
import java.awt.Component;
import java.awt.Container;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import com.plugin.standin.SignInService;

class LicenseListPanelTest {
  /**
   * Three licenses for the account, of which only the second has an expiry date; the page shows
   * each description as a label.
   */
  static final String THREE = "[{\"id\":\"A-1\",\"description\":\"first\"},{\"id\":\"B-2\",\"description\":\"second\","
      + "\"expires\":\"2031-01-31\"},{\"id\":\"C-3\",\"description\":\"third\"}]";
  static final Logger BROWSER = Logger.getLogger("com.intellij.ide.BrowserUtil");
  static final List<String> browsed = new ArrayList<>();

  static {
    // Every message logged to the browser logger is kept in browsed, which is how the last test
    // sees which pages were opened.
    BROWSER.addHandler(new Handler() {
      public void publish(LogRecord record) { browsed.add(record.getMessage()); }
      public void flush() {}
      public void close() {}
    });
  }

  static Path licenses;
  static LicenseServerStandIn standIn;
  static SignInService service;
  final ProductBinding product = ProductBinding.create("IDE", "The IDE", 0L);
  /**
   * The context lists a LicenseRecord and an AssetCache for the product; as an instance field it
   * is rebuilt for each test.
   */
  final LicenseContext context = new OuterRegistry(List.of(new ProjectHolder(product, new Info("The IDE", "x"),
      List.of(new LicenseRecord(new Catalog(1)), new AssetCache(new Catalog(1))))))
      .createContext(product, ActivationResult.LICENSE, null, "test");

  @BeforeAll
  static void startServer() throws Exception {
    // The property names the file that holds the account's licenses; tests rewrite the file before
    // signing in.
    licenses = Files.createTempFile("licenses", ".json");
    System.setProperty("signin.licenses", licenses.toString());
    standIn = LicenseServerStandIn.start();
    // Port 0 lets the system choose a free port; the resulting address is published through
    // CredentialStore.SERVICE for the stores created afterwards.
    service = SignInService.start("http://localhost:0/");
    System.setProperty(CredentialStore.SERVICE, service.address());
  }

  @AfterAll
  static void stopServer() throws Exception {
    // Both properties are cleared and the file is deleted so that later test classes do not
    // inherit them.
    standIn.stop();
    service.stop();
    System.clearProperty("signin.licenses");
    System.clearProperty(CredentialStore.SERVICE);
    Files.delete(licenses);
  }

  @Test
  void pageListsTheAccountLicensesAndTheServerRefusesTheActivation() throws Exception {
    Files.writeString(licenses, THREE);
    LicenseClientImpl client = new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER);
    // Signing in as jane makes the page load the three licenses from the file.
    SignIn.signIn(client, "jane");
    LicensePage page = page(product, context, client);
    // Loading is asynchronous, so the test waits for all three rows before reading the list.
    LicenseServerCardTest.waitFor(() -> rows(page).size() == 3);
    List<JRadioButton> rows = rows(page);
    assertEquals(3, rows.size());
    // The first row starts selected; its radio text is the product name, while the descriptions
    // appear as separate labels.
    assertTrue(rows.get(0).isSelected());
    assertEquals("The IDE", rows.get(0).getText());
    assertTrue(texts(page).containsAll(List.of("first", "second", "third")));

    JButton activate = activateButton(page);
    SwingUtilities.invokeAndWait(activate::doClick);
    // The LicenseServerStandIn refuses /account/activate; the refusal text appears on the page and
    // activate is enabled again afterwards.
    LicenseServerCardTest.waitFor(() -> texts(page).contains("The licence server refuses /account/activate"));
    assertTrue(texts(page).contains("The licence server refuses /account/activate"));
    assertTrue(activate.isEnabled());

    // Disconnecting empties the list and hides activate. After the file is rewritten, signing in
    // as another user reloads two rows, so the list follows the current account.
    SwingUtilities.invokeAndWait(client::disconnect);
    assertFalse(texts(page).contains("first"));
    assertFalse(activate.isShowing());
    Files.writeString(licenses, "[{\"id\":\"D-4\",\"description\":\"fourth\"},{\"id\":\"E-5\",\"description\":\"fifth\"}]");
    SwingUtilities.invokeAndWait(() -> SignIn.signIn(client, "john"));
    LicenseServerCardTest.waitFor(() -> texts(page).contains("fourth"));
    assertEquals(2, rows(page).size());
    assertTrue(texts(page).containsAll(List.of("fourth", "fifth")));
  }

  @Test
  void aGrantNamingAKeyLeavesTheProductWithoutAValidKey() throws Exception {
    Files.writeString(licenses, THREE);
    // A local HTTP server answers every request with a grant that names key K-1 and lists no
    // licenses. The license-server address property points at it only for this test and is put
    // back in finally.
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", exchange -> {
      byte[] body = "{\"key\":\"K-1\",\"ticket\":\"T-1\",\"licenses\":[]}".getBytes();
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    String standInAddress = System.getProperty(LicenseServerClient.SETTING);
    System.setProperty(LicenseServerClient.SETTING, "http://localhost:" + server.getAddress().getPort());
    try {
      LicensePage page = page();
      LicenseServerCardTest.waitFor(() -> rows(page).size() == 3);
      SwingUtilities.invokeAndWait(activateButton(page)::doClick);
      LicenseServerCardTest.waitFor(() -> texts(page).contains("LicenseException"));
      assertTrue(texts(page).contains("LicenseException"));
      // The page reports a LicenseException, and the context still has no resolved key for the
      // product.
      assertNull(context.getResolution(product).key());
    } finally {
      System.setProperty(LicenseServerClient.SETTING, standInAddress);
      server.stop(0);
    }
  }

  @Test
  void theChosenRowOrTheOnlyOneIsActivated() throws Exception {
    List<LicenseOption> options = LicenseOption.listOf(List.of(java.util.Map.of("id", "A-1"),
        java.util.Map.of("id", "B-2"), java.util.Map.of("id", "C-3")));
    List<LicenseOption> activated = new ArrayList<>();
    // The overrides make acquire do nothing and make activate only record its license, so the
    // panel runs without a page or server.
    LicenseItem item = new LicenseItem(null, null, null, null) {
      @Override
      public void acquire(long key) {}
    };
    LicenseState state = new LicenseState(item, null, product, () -> {}) {
      @Override
      public void activate(long key, LicenseOption license) {
        activated.add(license);
      }
    };
    LicenseListPanel[] panel = new LicenseListPanel[1];
    // All the steps run in one event-thread task, so the publish, the clicks and the second
    // publish happen in that order.
    SwingUtilities.invokeAndWait(() -> {
      panel[0] = new LicenseListPanel(ComponentContext.DIALOG, state, new PropertyFormatter(context), 0L);
      item.publish(0L, LicenseItem.TIPS, com.app.scheduling.Mapper.wrap(options));
      // Choosing the third row and activating records C-3; publishing a one-item list then
      // replaces the three options.
      rows(panel[0]).get(2).doClick();
      activateButton(panel[0]).doClick();
      item.publish(0L, LicenseItem.TIPS, com.app.scheduling.Mapper.wrap(options.subList(1, 2)));
    });
    // With a single license the list shows no rows, yet activate still acts on that one license,
    // so the recorded order is C-3 then B-2.
    assertTrue(rows(panel[0]).isEmpty());
    SwingUtilities.invokeAndWait(() -> activateButton(panel[0]).doClick());
    assertEquals(List.of(options.get(2), options.get(1)), activated);
  }

  @Test
  void loadingCanBeCancelledAndTheEmptyListOffersTheStorePages() throws Exception {
    Files.writeString(licenses, THREE);
    // A 5000 ms delay keeps loading long enough for the spinner, an icon label, to show; the
    // property is cleared once that spinner is seen.
    System.setProperty("signin.delay", "5000");
    LicensePage page;
    try {
      page = page();
      LicenseServerCardTest.waitFor(() -> all(page, JLabel.class).stream()
          .anyMatch(label -> label.isShowing() && label.getIcon() != null));
    } finally {
      System.clearProperty("signin.delay");
    }
    // While loading, the only visible link cancels; clicking it reports a CancellationException
    // and leaves no rows.
    assertEquals(1, links(page).size());
    SwingUtilities.invokeAndWait(() -> links(page).get(0).doClick());
    LicenseServerCardTest.waitFor(() -> texts(page).contains("CancellationException"));
    assertTrue(rows(page).isEmpty());

    browsed.clear();
    SwingUtilities.invokeAndWait(() -> {
      // On the empty list, the first visible icon button opens the buy page and the link opens the
      // product page, and browsed records both in that order.
      all(page, JButton.class).stream().filter(b -> b.isShowing() && b.getIcon() != null).findFirst().get().doClick();
      links(page).get(0).doClick();
    });
    assertEquals(List.of("browse http://localhost:8080/buy/IDE", "browse http://localhost:8080/product/IDE"), browsed);
  }

  /**
   * Signs a new client in as jane and builds the page with this test's product and context.
   */
  private LicensePage page() throws Exception {
    LicenseClientImpl client = new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER);
    SignIn.signIn(client, "jane");
    return page(product, context, client);
  }

  /** The product's license page, shown in a window. */
  static LicensePage page(ProductBinding product, LicenseContext context, Connection connection) throws Exception {
    // A one-element array lets the lambda hand the page built on the event thread back to the
    // caller.
    LicensePage[] page = new LicensePage[1];
    SwingUtilities.invokeAndWait(() -> {
      page[0] = new LicensePage(product, context, connection, () -> {});
      // Sizing the page and showing it in a packed frame makes its components report isShowing,
      // which texts and links filter on.
      page[0].setSize(700, 600);
      javax.swing.JFrame frame = new javax.swing.JFrame();
      frame.add(page[0]);
      frame.pack();
      frame.setVisible(true);
    });
    return page[0];
  }

  /** The license rows: radio buttons in the list's scroll pane. */
  static List<JRadioButton> rows(Container root) {
    // Only radio buttons inside a scroll pane count, which leaves out radio buttons elsewhere on
    // the page.
    return all(root, JRadioButton.class).stream()
        .filter(b -> SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, b) != null).toList();
  }

  static JButton activateButton(Container root) {
    // The first plain JButton inside the LicenseListPanel; scroll-bar arrow buttons are JButtons
    // too, so anything under a JScrollBar is excluded.
    return all(root, JButton.class).stream().filter(b -> !(b instanceof ActionLink)
        && SwingUtilities.getAncestorOfClass(LicenseListPanel.class, b) != null
        && SwingUtilities.getAncestorOfClass(javax.swing.JScrollBar.class, b) == null).findFirst().get();
  }

  static List<ActionLink> links(Container root) {
    // Only visible links count, so links on hidden cards do not enter the assertions.
    return all(root, ActionLink.class).stream().filter(Component::isShowing).toList();
  }

  static List<String> texts(Container root) {
    // Only visible labels count; a label that is hidden again drops out of later checks.
    return all(root, JLabel.class).stream().filter(Component::isShowing).map(JLabel::getText).toList();
  }

  /**
   * Depth-first walk in component order; a component that matches and is also a container is still
   * searched for nested matches.
   */
  static <T> List<T> all(Container root, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : root.getComponents()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
      if (child instanceof Container) {
        found.addAll(all((Container) child, type));
      }
    }
    return found;
  }
}
