/*
 * Exercises the free-usage SettingsPanel found inside a LicensePage, through both its OptionStore
 * and clicks made on the event thread. The constructor builds the page for an IDE product with one
 * AssetCache source and keeps the first SettingsPanel and its store. The tests check four things:
 * the two check boxes mirror the store, apply is enabled only while the first option is ticked, a
 * failed apply records an error and leaves the store idle, and the busy label tracks the busy
 * state.
 */
package com.dalvarel.ui;

import static com.dalvarel.ui.LicenseListPanelTest.all;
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
import com.app.client.plugin.Catalog;
import com.app.plugin.core.ui.model.BusyState;
import com.app.scheduling.ComponentKey;
import com.app.scheduling.FreeUsageOption;
import com.app.scheduling.OptionStore;
import com.intellij.ui.components.ActionLink;
import com.login.ui.LicenseClientImpl;
import com.plugin.core.app.ProductBinding;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class FreeUsageCardTest {
  final SettingsPanel card;
  final OptionStore store;

  /**
   * JUnit creates a new instance for each test method, so every test starts from its own page and
   * store.
   */
  FreeUsageCardTest() throws Exception {
    ProductBinding product = ProductBinding.create("IDE", "The IDE", 0L);
    LicensePage page = LicenseListPanelTest.page(product, new OuterRegistry(List.of(new ProjectHolder(product,
        new Info("The IDE", "x"), List.of(new AssetCache(new Catalog(1)))))).createContext(product, ActivationResult.LICENSE, null, "t"),
        new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER));
    card = all(page, SettingsPanel.class).get(0);
    store = card.options;
  }

  @Test
  void checkBoxesFollowTheStoreAndOnlyATickedOptionCanBeApplied() throws Exception {
    List<JCheckBox> boxes = all(card, JCheckBox.class);
    // Links are JButtons too, so they are filtered out to reach the apply button.
    JButton apply = all(card, JButton.class).stream().filter(b -> !(b instanceof ActionLink)).findFirst().get();
    assertEquals(2, boxes.size());
    // Both boxes start clear and apply starts disabled.
    assertFalse(boxes.get(0).isSelected() || boxes.get(1).isSelected() || apply.isEnabled());

    // Writing the second option to the store on the event thread ticks the second box, so the
    // store drives the view.
    SwingUtilities.invokeAndWait(() -> store.set(0L, OptionStore.SECONDARY_ENABLED, true));
    assertTrue(boxes.get(1).isSelected());
    // Clicking the first box writes ENABLED back to the store, and that alone enables apply.
    SwingUtilities.invokeAndWait(boxes.get(0)::doClick);
    assertEquals(true, store.get(0L, OptionStore.ENABLED));
    assertTrue(apply.isEnabled());

    SwingUtilities.invokeAndWait(apply::doClick);
    // The apply ends asynchronously; waitFor polls for up to ten seconds until the store holds an
    // error.
    LicenseServerCardTest.waitFor(() -> store.resolve(0L, FreeUsageOption.ERROR) != null);
    // The service's own check refuses the consents: the one it requires is a hidden string.
    assertEquals(IllegalStateException.class, store.resolve(0L, FreeUsageOption.ERROR).getClass());
    // After the failure the busy state is back at IDLE, so a failed apply does not leave the card
    // busy.
    assertEquals(BusyState.IDLE, store.get(0L, ComponentKey.BUSY));

    // Unticking the first option disables apply again.
    SwingUtilities.invokeAndWait(boxes.get(0)::doClick);
    assertEquals(false, store.get(0L, OptionStore.ENABLED));
    assertFalse(apply.isEnabled());
  }

  @Test
  void theBusyLabelShowsWhileTheStoreIsBusy() throws Exception {
    // The busy label is the first JLabel that carries an icon.
    JLabel busy = all(card, JLabel.class).stream().filter(label -> label.getIcon() != null).findFirst().get();
    assertFalse(busy.isVisible());
    SwingUtilities.invokeAndWait(() -> store.publish(0L, ComponentKey.BUSY, BusyState.BUSY));
    assertTrue(busy.isVisible());
    SwingUtilities.invokeAndWait(() -> store.publish(0L, ComponentKey.BUSY, BusyState.IDLE));
    assertFalse(busy.isVisible());
  }
}
