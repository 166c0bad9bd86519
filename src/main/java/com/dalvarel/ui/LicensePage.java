/*
 * Builds a product's license page from the sub-models that subModels returns, with a
 * LicensePresenter that decides which options are offered, which one is chosen, which sub-model's
 * card is shown and what the status says. The page renders each of these through presenter
 * subscriptions. Each sub-model gets a card picked by its type, held in a CardLayout under a
 * generated name, with an empty "none" card as the fallback. Option buttons and choose both
 * publish to the presenter's state key. Sub-models receive refresh as their on-activated callback,
 * so a successful activation makes the presenter read the key again.
 */
package com.dalvarel.ui;

import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.ComponentContext;
import com.P.K.P.pluginlist.LicenseContext;
import com.P.K.P.pluginlist.LicenseService;
import com.P.K.P.pluginlist.PropertyFormatter;
import com.app.scheduling.BasePresenter;
import com.app.scheduling.BoolListener;
import com.app.scheduling.Channel;
import com.app.scheduling.ComponentKey;
import com.app.scheduling.FreeUsageOption;
import com.app.scheduling.LicenseItem;
import com.app.scheduling.LicensePresenter;
import com.app.scheduling.LicenseScheduler;
import com.app.scheduling.OptionStore;
import com.app.scheduling.PlanType;
import com.app.scheduling.Signal;
import com.app.scheduling.SubscriptionTips;
import com.app.scheduling.SubscriptionItem;
import com.app.scheduling.TaskScheduler;
import com.dalvarel.state.LicenseState;
import com.intellij.openapi.Disposable;
import com.login.ui.Connection;
import com.login.ui.LoginState;
import com.plugin.api.model.Key2;
import com.plugin.license.core.ui.state.Scheduler;
import com.plugin.startup.AppSettings;
import com.plugin.startup.Binding;
import com.plugin.startup.Messages2;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A product's license page: the options offered, the card of the sub-model that the presenter shows, the status
 * text and a refresh. Create it on the event thread.
 */
public class LicensePage extends JPanel {
  private static final long PRESENTER_KEY = 0x2df1a63bc29fL;
  private static final long SERVER_CARD_KEY = 0x58b2a1c1c23dL;
  private static final long TRIAL_KEY = 0x3c81d0e5becbL;
  /**
   * The key that the page itself passes on every publish, resolve and subscribe it makes.
   */
  private static final long VIEW_KEY = 0L;
  private static final int FREE_USAGE_TITLE_KEY = 0x9a2d;
  private static final long FREE_USAGE_KEY = 0x32b3d34fc5bbL;
  private final LicensePresenter presenter;
  private final JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
  /**
   * Rebuilt by showOptions whenever the offered list changes, so the state-key handler can only
   * select an option that currently has a button.
   */
  private final Map<ActivationResult, JRadioButton> optionButtons = new java.util.EnumMap<>(ActivationResult.class);
  private final CardLayout cards = new CardLayout();
  private final JPanel cardPanel = new JPanel(cards);
  /**
   * Keyed by identity, so each sub-model instance gets its own card name whatever its equals
   * method does.
   */
  private final Map<Channel, String> cardNames = new IdentityHashMap<>();

  public LicensePage(Binding product, LicenseContext context, Connection connection, Disposable parent) {
    super(new BorderLayout(0, 8));
    setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    // The page's refresh becomes each sub-model's on-activated callback, so a successful
    // activation makes the presenter read the product's key again.
    List subModels = subModels(product, context, connection, this::refresh);
    presenter = new LicensePresenter(product, context, subModels, PRESENTER_KEY);
    // The blank card that is shown when the presenter's channel is a model without a card here.
    cardPanel.add(new JPanel(), "none");
    for (Object subModel : subModels) {
      // Tests run in this order, so a sub-model that implements more than one of these types gets
      // the card of the first type that matches; a sub-model matching none gets no card.
      JComponent card = subModel instanceof TaskScheduler ? keyCard((TaskScheduler) subModel, product)
          : subModel instanceof LicenseItem ? licenseCard((LicenseItem) subModel, parent,
              licenseList((LicenseItem) subModel, product, context))
          : subModel instanceof OptionStore ? freeUsageCard((OptionStore) subModel)
          : subModel instanceof SubscriptionTips ? new TrialPanel((SubscriptionTips) subModel, this::refresh) : null;
      if (card != null) {
        // The name comes from the map's size before the put, giving card0, card1 and so on; a
        // skipped sub-model uses up no number, so names stay distinct.
        cardNames.put((Channel) subModel, "card" + cardNames.size());
        cardPanel.add(card, cardNames.get(subModel));
      }
    }
    JLabel status = new JLabel();
    JButton refresh = new JButton(Messages2.message("license.page.refresh"));
    refresh.addActionListener(event -> refresh());
    JPanel bottom = new JPanel(new BorderLayout());
    bottom.add(status, BorderLayout.CENTER);
    bottom.add(refresh, BorderLayout.EAST);
    add(options, BorderLayout.NORTH);
    add(cardPanel, BorderLayout.CENTER);
    add(bottom, BorderLayout.SOUTH);

    // Subscribing only after the layout is complete means each handler, whenever it runs, finds
    // the option panel, the cards and the status label in place.
    presenter.subscribe(BasePresenter.signal, this::showOptions, VIEW_KEY);
    presenter.subscribe(presenter.stateKey, option -> {
      // An option the presenter did not offer has no button, so it selects nothing.
      if (optionButtons.containsKey(option)) {
        optionButtons.get(option).setSelected(true);
      }
    }, VIEW_KEY);
    // An unknown channel, or a null one, falls back to the blank "none" card.
    presenter.subscribe(presenter.channel, channel -> cards.show(cardPanel, cardNames.getOrDefault(channel, "none")), VIEW_KEY);
    presenter.subscribe(presenter.textKey, status::setText, VIEW_KEY);
  }

  /** The page's sub-models: the scheduler (shown while there is a key), the license option, the trial and free usage. */
  static List subModels(Binding product, LicenseContext context, Connection connection, Runnable onActivated) {
    LicenseService service = new LicenseService(connection, context, product);
    Scheduler server = new Scheduler(service, onActivated);
    // The license item, the licence-server Scheduler and free usage share one LicenseService over
    // the connection, and each of them gets the onActivated callback.
    return List.of(new LicenseScheduler(product, context), new LicenseItem(connection, service, server, onActivated),
        new SubscriptionTips(TRIAL_KEY, product, context, connection, SwingUtilities::invokeLater, ComponentContext.DIALOG),
        new FreeUsageOption(connection, service, onActivated));
  }

  /** Opens the page on the option. */
  public void choose(ActivationResult option) {
    // Publishes the same value a button click does, so the chosen option's card and button follow
    // from the presenter's subscriptions.
    presenter.publish(VIEW_KEY, presenter.stateKey, option);
  }

  /** Reads the product's key again. */
  public void refresh() {
    presenter.refresh(VIEW_KEY);
  }

  private void showOptions(List<ActivationResult> offered) {
    // Drops the previous buttons and their map entries, so offering a new list does not pile up
    // stale buttons.
    options.removeAll();
    optionButtons.clear();
    ButtonGroup group = new ButtonGroup();
    for (ActivationResult option : offered) {
      // The label's message key is "license.option." followed by the option's enum name.
      JRadioButton button = new JRadioButton(Messages2.message("license.option." + option.name()));
      button.addActionListener(event -> presenter.publish(VIEW_KEY, presenter.stateKey, option));
      group.add(button);
      optionButtons.put(option, button);
      options.add(button);
    }
    // The new buttons start unselected, so the current choice is applied again after each rebuild.
    ActivationResult chosen = presenter.resolve(VIEW_KEY, presenter.stateKey);
    if (chosen != null && optionButtons.containsKey(chosen)) {
      optionButtons.get(chosen).setSelected(true);
    }
    options.revalidate();
  }

  /** The product's key as the license dialogs describe it, a button that re-checks the licenses and one that drops it. */
  private JComponent keyCard(TaskScheduler scheduler, Binding product) {
    JPanel card = new JPanel(new BorderLayout(0, 8));
    JLabel key = new JLabel();
    JButton recheck = new JButton(Messages2.message("license.page.recheck"));
    recheck.addActionListener(event -> scheduler.schedule(VIEW_KEY));
    JButton remove = new JButton(Messages2.message("license.page.remove"));
    // Refreshes after dropping the key so the presenter reads the product's key again and updates
    // the page to match.
    remove.addActionListener(event -> {
      scheduler.cancel(VIEW_KEY);
      refresh();
    });
    // A null signal value or a null key clears the label; otherwise the detail lines are joined
    // with two spaces.
    presenter.subscribe(ComponentKey.SIGNAL, (BoolListener<Key2> value) -> {
      Key2 current = value == null ? null : value.getValue();
      key.setText(current == null ? ""
          : String.join("  ", AppSettings.getInstance().getLinks().buildDetailLines(product, current)));
    }, VIEW_KEY);
    // The row is a left-aligned FlowLayout panel, so the strut and the remove button line up to
    // the right of recheck.
    JComponent buttons = row(recheck);
    buttons.add(Box.createHorizontalStrut(8));
    buttons.add(remove);
    card.add(key, BorderLayout.NORTH);
    card.add(buttons, BorderLayout.CENTER);
    return card;
  }

  /** The plans of the license option, each with its card. */
  private JComponent licenseCard(LicenseItem item, Disposable parent, JComponent licenses) {
    JPanel card = new JPanel(new BorderLayout(0, 8));
    CardLayout planCards = new CardLayout();
    JPanel plans = new JPanel(planCards);
    JPanel chooser = new JPanel(new GridLayout(0, 1));
    ButtonGroup group = new ButtonGroup();
    // One radio button per PlanType; each button also subscribes, so its selection follows
    // whatever plan is published, not just its own clicks.
    for (PlanType plan : PlanType.values()) {
      JRadioButton button = new JRadioButton(Messages2.message("license.plan." + plan.name()));
      button.addActionListener(event -> item.publish(VIEW_KEY, SubscriptionItem.SUBSCRIPTION, plan));
      group.add(button);
      chooser.add(button);
      item.subscribe(SubscriptionItem.SUBSCRIPTION, chosen -> button.setSelected(chosen == plan), VIEW_KEY);
    }

    JLabel account = new JLabel();
    // A sign-in or sign-out changes what the option offers: the account's licenses show while it is signed in, and
    // the page reads the option again.
    item.subscribe(SubscriptionItem.loggedInState, state -> {
      account.setText(String.valueOf(state.getValue()));
      licenses.setVisible(state.getValue() == LoginState.LOGGED_IN);
      // Deferred to a later event, so the refresh runs after this notification has returned.
      SwingUtilities.invokeLater(this::refresh);
    }, VIEW_KEY);
    JPanel accountCard = new JPanel(new BorderLayout(0, 8));
    accountCard.add(withError(account, item, LicenseItem.ERROR), BorderLayout.NORTH);
    accountCard.add(licenses, BorderLayout.CENTER);
    // Plan cards are named by PlanType name, which is the name the SUBSCRIPTION handler below
    // shows.
    plans.add(accountCard, PlanType.Subscription.name());

    JTextArea code = new JTextArea(4, 40);
    code.setLineWrap(true);
    JButton activate = new JButton(Messages2.message("license.page.activate"));
    // The text area's content is passed to the item as typed.
    activate.addActionListener(event -> item.redeem(code.getText()));
    JPanel codeCard = new JPanel(new BorderLayout(0, 8));
    codeCard.add(new JScrollPane(code), BorderLayout.CENTER);
    codeCard.add(row(activate), BorderLayout.SOUTH);
    plans.add(withError(codeCard, item, LicenseItem.ERROR), PlanType.ActivationCode.name());

    // The licence-server card reports failures from the Scheduler's own ERROR signal, not from the
    // license item's.
    Scheduler server = item.getServer();
    LicensePanel serverCard = new LicensePanel(ComponentContext.DIALOG, SERVER_CARD_KEY, server, parent);
    plans.add(withError(serverCard, server, Scheduler.ERROR), PlanType.LicenseServer.name());

    item.subscribe(SubscriptionItem.SUBSCRIPTION, plan -> planCards.show(plans, plan.name()), VIEW_KEY);
    card.add(chooser, BorderLayout.NORTH);
    card.add(plans, BorderLayout.CENTER);
    return card;
  }

  /** The signed-in account's licenses, as the license option loads them, over the failure of an activation. */
  private JComponent licenseList(LicenseItem item, Binding product, LicenseContext context) {
    // Each licenses list gets its own LicenseState, and the page's refresh runs once a granted key
    // has become the product's.
    LicenseState state = new LicenseState(item, item.getService(), product, this::refresh);
    JLabel error = new JLabel();
    error.setForeground(Color.RED);
    state.subscribe(LicenseState.ERROR, failure -> error.setText(describe(failure)), VIEW_KEY);
    JPanel panel = new JPanel(new BorderLayout(0, 8));
    panel.add(new LicenseListPanel(ComponentContext.DIALOG, state, new PropertyFormatter(context), VIEW_KEY),
        BorderLayout.CENTER);
    panel.add(error, BorderLayout.SOUTH);
    return panel;
  }

  /** The free-usage option's card over the failure of its request. */
  private static JComponent freeUsageCard(OptionStore store) {
    SettingsPanel card = new SettingsPanel(store, (char) 0, (short) 0, FREE_USAGE_TITLE_KEY);
    card.add(card.createPanel(FREE_USAGE_KEY));
    return withError(card, store, FreeUsageOption.ERROR);
  }

  /** The component over a red line that shows the model's last failure. */
  private static JComponent withError(JComponent component, Channel model, Signal<Throwable> error) {
    JLabel label = new JLabel();
    label.setForeground(Color.RED);
    model.subscribe(error, failure -> label.setText(describe(failure)), VIEW_KEY);
    JPanel panel = new JPanel(new BorderLayout(0, 8));
    panel.add(component, BorderLayout.NORTH);
    panel.add(label, BorderLayout.CENTER);
    JPanel top = new JPanel(new BorderLayout());
    // Putting the pair in a NORTH slot keeps it at its preferred height instead of stretching it
    // over the card.
    top.add(panel, BorderLayout.NORTH);
    return top;
  }

  /** A failure's message, or its kind when it has none. */
  static String describe(Throwable failure) {
    // A null failure gives an empty string, so publishing null to an ERROR signal clears its
    // label.
    if (failure == null) {
      return "";
    }
    String message = failure.getMessage();
    // A RuntimeException whose message is null or blank is shown as "RuntimeException".
    return message == null || message.isBlank() ? failure.getClass().getSimpleName() : message;
  }

  private static JComponent row(JComponent component) {
    // Left-aligned with no gaps, so the row adds no space of its own.
    JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    row.add(component);
    return row;
  }
}
