package com.login.ui;

import com.P.K.P.cache.ReflectCache;
import com.login.client.core.pluginlist.ApplicationSetup;
import com.P.K.P.eventlog.EventSource;
import com.P.K.P.eventlog.EventTarget;
import com.P.K.P.eventlog.UsageTracker;
import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginPanel extends JPanel implements Disposable {
  static final Logger LOG;

  final Connection service;
  AsyncTask loginState;
  LoginTask loginTask;

  private final String userName;

  final Runnable onDone;

  private final @Nullable ConsentHandler consentHandler;

  private static final String[] strings;
  private static final String[] decodedCache;

  static {
    String[] table = new String[38];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char segmentLength = '\r';
    int position = -1;
    int segmentKey = 12;
    boolean lastBlob = false;
    while (blobLength > 0) {
      position++;
      char[] chars = blob.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      // Each segment is XOR-decoded with the blob key and a 7-value rotating mask
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 114;
            break;
          case 1:
            mask = 118;
            break;
          case 2:
            mask = 50;
            break;
          case 3:
            mask = 5;
            break;
          case 4:
            mask = 62;
            break;
          case 5:
            mask = 10;
            break;
          default:
            mask = 52;
            break;
        }
        chars[index] = (char) (chars[index] ^ (segmentKey ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      // The char after each segment holds the length of the next one
      if ((position += segmentLength) < blobLength) {
        segmentLength = blob.charAt(position);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      segmentLength = '\u0006';
      position = -1;
      segmentKey = 15;
      lastBlob = true;
    }
    strings = table;
    decodedCache = new String[38];
    LOG = Logger.getInstance(LoginPanel.class);
  }

  public LoginPanel(@NotNull Connection service,
                    @NotNull Runnable onDone,
                    LoginContext context,
                    @NotNull @NlsSafe String userName,
                    long key) {
    // Per-call keys derived from the constructor key
    long consentKey = key ^ 0x3cf934ce6d42L;
    long handlerKey = key ^ 0x2409dcf0c0dfL;
    long registerKey = key ^ 0x62035f31814eL;
    int registerChar = (int) (registerKey >>> 48);
    int registerShort = (int) (registerKey << 16 >>> 48);
    int registerInt = (int) (registerKey << 32 >>> 32);
    long layoutKey = key ^ 0x376de6442b65L;
    this.userName = userName;
    this.service = service;
    this.onDone = onDone;
    Consent consent = context == LoginContext.SimpleLoginContext ? null : EapFeedbackDialogs.findConsent(consentKey);

    this.consentHandler = consent != null ? new ConsentHandler(consent, handlerKey) : null;
    this.service.register((char) registerChar, new StateListener(this), (short) registerShort, registerInt);

    buildLayout(context, layoutKey);
    setBackground(JBColor.background());

    ConnectionListener handled = new ConnectionListener(this);

    service.register((char) registerChar, handled, (short) registerShort, registerInt);

    // Updates the shared state flag once a current user is present
    if (LoginState.currentUser() != null) {
      LoginState.setFlag("");
    }
  }

  @Override
  public void dispose() {
    long key = 59039145456356L;
    long availableKey = key ^ 0x33bbd3d95994L;
    long taskCancelKey = key ^ 0xf6bc80eb47dL;
    long stateCancelKey = key ^ 0xf6bc80eb47dL;
    String flag = LoginState.flag();
    boolean available = isAvailable(availableKey, this.loginTask);
    if (flag != null) {
      if (available) {
        this.loginTask.cancel(taskCancelKey);
      }
      available = isAvailable(availableKey, this.loginState);
    }
    if (available) {
      this.loginState.cancel(stateCancelKey);
    }
  }

  private void buildLayout(LoginContext context, long key) {
    // Per-call keys derived from the method key
    long headerKey = key ^ 0x795185ee247eL;
    long titleKey = key ^ 0x2d9127bb3864L;
    int titleChar = (int) (titleKey >>> 48);
    int titleShort = (int) (titleKey << 16 >>> 48);
    int titleInt = (int) (titleKey << 32 >>> 32);
    long subscribeKey = key ^ 0x11322d5aa146L;
    long footerKey = key ^ 0xf5fe6cb66dfL;
    long buttonKey = key ^ 0x32fdd781553dL;
    long formKey = key ^ 0x675bdfdb1b3bL;
    long cardKey = key ^ 0x75096b5f23d3L;
    int cardChar = (int) (cardKey >>> 48);
    int cardShort = (int) (cardKey << 16 >>> 48);
    int cardInt = (int) (cardKey << 32 >>> 32);
    long registerKey = key ^ 0x556eb975aa2bL;
    int registerChar = (int) (registerKey >>> 48);
    int registerShort = (int) (registerKey << 16 >>> 48);
    int registerInt = (int) (registerKey << 32 >>> 32);
    // Initialize the main panel layout and constraints.
    setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    String flag = LoginState.flag();

    // Define the header link component constraints.
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1.0;
    constraints.insets = JBInsets.emptyInsets();

    constraints.fill = GridBagConstraints.HORIZONTAL;
    add(this.createHeaderLink(headerKey), constraints);
    constraints.fill = GridBagConstraints.NONE;

    // Setup application icons for the logged-out and logged-in states.
    Icon appIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    Icon doneIcon = AllIcons.General.SuccessLogin;
    JLabel iconLabel = new JLabel();

    // Configure the icon label constraints.
    if (flag != null) {
      if (appIcon != null) {
        constraints.gridy++;
        constraints.insets = JBUI.insetsBottom(24);
        iconLabel.setIcon(appIcon);
        add(iconLabel, constraints);
      }
      // Update constraints for the greeting label.
      constraints.gridy++;
      constraints.insets = JBInsets.emptyInsets();
    }

    String title = context.getTitle((char) titleChar, (short) titleShort, this.userName, titleInt);
    // Create and style the greeting label.
    JLabel greetingLabel = new JLabel(title);
    greetingLabel.setFont(JBFont.h1());
    add(greetingLabel, constraints);

    // Register a listener for authentication state changes.
    this.service.subscribe((state) -> {
      long messageKey = 132542666396613L;
      // Determine the appropriate icon based on the authentication state.
      Icon icon = state == LoginState.LOGGED_IN ? doneIcon : appIcon;
      iconLabel.setIcon(icon);

      // Update the greeting label text based on the authentication state.
      String labelText = state == LoginState.LOGGED_IN ?
                         IdeBundle.message(decode(24379020 - 25461, -24379020 - -14194, (int) messageKey),
                                           new Object[]{this.userName}) :
                         title;
      greetingLabel.setText(labelText);
    }, subscribeKey);

    // Create the panels shown as cards.
    JComponent footerPanel = this.createFooterPanel(footerKey);
    JComponent buttonPanel = this.createButtonPanel(buttonKey);
    JComponent formPanel = this.createLoginFormPanel(formKey);

    // Initialize the card layout for switching between login states.
    CardLayout cards = new CardLayout();
    JPanel contentPanel = new JPanel(cards);
    contentPanel.setOpaque(false);
    contentPanel.add(LoginState.LOGGED_OUT.name(), footerPanel);
    contentPanel.add(LoginState.LOGGED_IN.name(), buttonPanel);
    contentPanel.add(decode(-1301918310 - 12673, -1301918310 - -8150, (int) key), formPanel);
    cards.show(contentPanel, context.getCardName(service, (char) cardChar, (short) cardShort, cardInt));

    // Register the card listeners based on the context.
    if (flag == null || context == LoginContext.ManualLoginContext) {
      service.register((char) registerChar, new ManualLoginListener(this), (short) registerShort, registerInt);
    }
    if (flag == null || context != LoginContext.ManualLoginContext) {
      LayoutListener listener = new LayoutListener(this, cards, contentPanel);
      service.register((char) registerChar, listener, (short) registerShort, registerInt);
      service.subscribe(listener, subscribeKey);
    }
    constraints.gridy++;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weighty = 1.0;
    add(contentPanel, constraints);
  }

  private JComponent createHeaderLink(long key) {
    long registerKey = key ^ 0x2c3f3c9b8e55L;
    int registerChar = (int) (registerKey >>> 48);
    int registerShort = (int) (registerKey << 16 >>> 48);
    int registerInt = (int) (registerKey << 32 >>> 32);
    Box box = Box.createHorizontalBox();
    box.setMinimumSize(new Dimension(0, 75));
    box.setPreferredSize(new Dimension(0, 75));
    box.setOpaque(false);

    // Create an action link that cancels the login state; it starts hidden
    ActionLink actionLink = new ActionLink(
      IdeBundle.message(decode(931645560 + 28654, -931645560 + -(char) -30959, (int) key), new Object[0]),
      (it) -> {
        long linkKey = 138378584473164L;
        long availableKey = linkKey ^ 0x7bd30acc953cL;
        long cancelKey = linkKey ^ 0x4703111b78d5L;
        String flag = LoginState.flag();
        if (flag != null && !isAvailable(availableKey, this.loginState)) {
          return;
        }
        this.loginState.cancel(cancelKey);
      }
    );

    actionLink.setVisible(false);
    // Set layout properties for the action link
    actionLink.setBorder(JBUI.Borders.empty(12));
    actionLink.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    actionLink.setAlignmentY(JComponent.TOP_ALIGNMENT);

    // Register a listener that controls the action link
    this.service.register((char) registerChar, new LinkListener(this, actionLink), (short) registerShort, registerInt);

    box.add(actionLink);
    return box;
  }

  private JComponent createButtonPanel(long key) {
    long buttonKey = key ^ 0xcc47fd61bcfL;
    long setupKey = key ^ 0x201bfefb9567L;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    // Define grid bag constraints for positioning components
    GridBagConstraints constraints = new GridBagConstraints();
    String flag = LoginState.flag();
    constraints.gridx = 0;
    constraints.gridy = 0;

    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1.0;
    constraints.insets = JBUI.insetsTop(22);
    // Add consent handler or a vertical strut; without the flag the strut goes to this panel itself
    if (flag == null) {
      this.add(Box.createVerticalStrut(40), constraints);
    } else if (this.consentHandler != null) {
      panel.add(this.consentHandler, constraints);
    } else {
      panel.add(Box.createVerticalStrut(40), constraints);
    }

    // Configure and add the button that finishes the dialog
    constraints.gridy++;
    constraints.insets = JBUI.insetsTop(26);
    JButton button = UiFactory.createButton(buttonKey,
        IdeBundle.message(decode(1709677080 - 20722, -1709677080 - -19018, (int) key), new Object[0]),
        (actionEvent) -> {
          long doneKey = 0x17cf35bf4303L ^ 0x1f67328e830L;
          this.runOnDone((char) (doneKey >>> 48), (short) (doneKey << 16 >>> 48),
                         (int) (doneKey << 32 >>> 32));
        }
    );
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    panel.add(button, constraints);

    // Add a glue component to push the application setup to the bottom
    constraints.gridy++;
    constraints.weighty = 1.0;
    constraints.insets = JBInsets.emptyInsets();
    panel.add(Box.createGlue(), constraints);

    // Configure and add the application setup to the bottom-left corner
    constraints.gridy++;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = JBUI.insets(0, 20, 20, 0);
    ApplicationSetup setup = new ApplicationSetup(this.service, setupKey);
    setup.setOpaque(false);
    panel.add(setup, constraints);

    return panel;
  }

  void runOnDone(char keyChar, short keyShort, int keyInt) {
    long key = ((long) keyChar << 48 | (long) keyShort << 48 >>> 16 | (long) keyInt << 32 >>> 32) ^ 0x7312bfc37e31L;
    if (LoginState.flag() != null && this.consentHandler != null) {
      this.consentHandler.save(key);
    }
    // Execute the onDone callback after the consent is handled
    this.onDone.run();
  }

  private JComponent createLoginFormPanel(long key) {
    long buttonKey = key ^ 0x5962778c55c9L;
    long registerKey = key ^ 0x323566aeb110L;
    int registerChar = (int) (registerKey >>> 48);
    int registerShort = (int) (registerKey << 16 >>> 48);
    int registerInt = (int) (registerKey << 32 >>> 32);
    // Initialize the main panel for the login form with GridBagLayout
    JPanel formPanel = new JPanel(new GridBagLayout());
    formPanel.setOpaque(false);
    // Initialize GridBag for easier constraint management
    GridBag gridBag = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.BOTH).setDefaultWeightX(
        1.0).setDefaultInsets(JBInsets.emptyInsets());
    // Create and configure the editor pane to display the instruction text
    JEditorPane instructionPane = new JEditorPane();
    instructionPane.setEditable(false);
    // Set the content type of the editor pane; the pane keeps its default one while the type decodes to nothing
    instructionPane.setContentType(java.util.Objects.requireNonNullElse(decode(1841140290 - (char) -29919, 1841140290 - 27097, (int) key), instructionPane.getContentType()));
    instructionPane.setOpaque(false);
    // Add a hyperlink listener to handle hyperlink clicks within the editor pane
    instructionPane.addHyperlinkListener(new HyperlinkListener(this, instructionPane));
    // Align the editor pane horizontally with other components
    instructionPane.setAlignmentX(JComponent.CENTER_ALIGNMENT);
    // Create and configure the text field for user input
    JBTextField codeInput = new JBTextField();
    InputFields.configure(codeInput);
    // Align the text field horizontally with other components
    codeInput.setAlignmentX(JComponent.CENTER_ALIGNMENT);
    // Set the placeholder text for the text field
    codeInput.getEmptyText().setText(IdeBundle.message(decode(1841140290 - (char) -29924, 1841140290 - 7329, (int) key), new Object[0]));
    codeInput.setOpaque(false);
    codeInput.addKeyListener(new KeyListener(this, codeInput));
    codeInput.getDocument().addDocumentListener(new DocumentListener(this, codeInput));
    // Create and configure the submit button
    JButton submitButton = UiFactory.createButton(buttonKey, IdeBundle.message(decode(1841140290 - (char) -29925, 1841140290 - 11368, (int) key), new Object[0]),
                                                 (it) -> this.submitLogin(0x4139de6fb259L ^ 0x9a3433d83b3L, codeInput));

    submitButton.setPreferredSize(new JBDimension(121, 38));
    submitButton.setMinimumSize(new JBDimension(121, 38));
    this.service.register((char) registerChar, new FormListener(this, instructionPane, codeInput, submitButton), (short) registerShort, registerInt);
    this.service.register((char) registerChar, new FieldListener(this, codeInput), (short) registerShort, registerInt);
    formPanel.add(instructionPane, gridBag.nextLine().next().insets(20, 120, 0, 120));
    formPanel.add(codeInput, gridBag.nextLine().next().insets(22, 150, 0, 150));
    formPanel.add(submitButton, (gridBag.nextLine().next().insetTop(25).fillCellNone()).weightx(0.0));
    formPanel.add(Box.createVerticalGlue(), gridBag.nextLine().next().weighty(1.0));
    return formPanel;
  }

  void submitLogin(long key, JTextComponent textComponent) {
    long availableKey = key ^ 0x4e9351c19a9aL;
    long hintKey = key ^ 0x33e2199739d9L;
    long submitKey = key ^ 0x73996f085c76L;
    String flag = LoginState.flag();
    if (flag != null && !isAvailable(availableKey, this.loginState)) {
      // Mark the field with a hint while the login state cannot take the input
      putHintProperty(textComponent,
                      IdeBundle.message(decode(1655545170 + 23508, 1655545170 - 2327, (int) key), new Object[0]),
                      hintKey);
      return;
    }
    this.loginState.submit(textComponent.getText().trim(), submitKey);
    UsageTracker.getInstance().flush();
  }

  private static void putHintProperty(JComponent component, @Nls @Nullable String hintText, long key) {
    String flag = LoginState.flag();
    // Determine the first client property key and its value
    String hintKey = decode(2067498180 - (char) -15418, -2067498180 - -(char) -4280, (int) key);
    String propertyValue = hintText;
    // With the flag set, a present hint text maps to a fixed value
    if (flag != null) {
      propertyValue = propertyValue != null ? decode(2067498180 - (char) -15405, -2067498180 - -(char) -18942, (int) key) : null;
    }
    component.putClientProperty(hintKey, propertyValue);
    // Store the hint text itself under the second property key
    component.putClientProperty(decode(2067498180 - (char) -15404, 2067498180 - (char) -25237, (int) key), hintText);
  }

  private JComponent createFooterPanel(long key) {
    long accountKey = key ^ 0x7cc95b69d5dbL;
    long registerKey = key ^ 0x5a315fbeccf4L;
    int registerChar = (int) (registerKey >>> 48);
    int registerShort = (int) (registerKey << 16 >>> 48);
    int registerInt = (int) (registerKey << 32 >>> 32);
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    // Initialize GridBag for layout management
    GridBag gridBag = new GridBag()
      .setDefaultAnchor(GridBagConstraints.CENTER)
      .setDefaultFill(GridBagConstraints.NONE)
      .setDefaultWeightX(0, 1.0)
      .setDefaultWeightX(1, 0.0)
      .setDefaultWeightX(2, 1.0)
      .setDefaultWeightY(0.0);

    // Create and configure the account panel
    JComponent accountPanel = createAccountPanel(accountKey);

    // Create label and link for account information
    JLabel accountLabel = new JLabel(IdeBundle.message(decode(1420667730 - 12422, -1420667730 - -(char) -23068, (int) key), new Object[0]));
    accountLabel.setForeground(UiFactory.LABEL_COLOR);
    // The link resolves a URL and opens it in the browser on a background thread
    ActionLink switchAccountLink = new ActionLink(IdeBundle.message(decode(1420667730 - 12421, -1420667730 - -12065, (int) key), new Object[0]),
                                                  (it) -> {
                                                    try {
                                                      long browseKey = 28909403112620L;
                                                      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
                                                      Object[] executeArgs = ReflectCache.args((Runnable) () -> {
                                                        try {
                                                          long urlSourceKey = 137764441599575L;
                                                          long urlKey = urlSourceKey ^ 0x4135841232bL;
                                                          int urlChar = (int) (urlKey >>> 48);
                                                          int urlShort = (int) (urlKey << 16 >>> 48);
                                                          int urlInt = (int) (urlKey << 32 >>> 32);
                                                          try {
                                                            Object[] urlArgs = ReflectCache.args((char) urlChar, (short) urlShort, urlInt);
                                                            Method urlMethod = ReflectCache.find(-5904766157166394641L, urlSourceKey);
                                                            String url;
                                                            try {
                                                              url = (String) urlMethod.invoke(null, urlArgs);
                                                            } catch (InvocationTargetException e) {
                                                              throw e.getTargetException();
                                                            }
                                                            BrowserUtil.browse(url);
                                                          } catch (IOException e) {
                                                            LOG.error(decode(929417370 - 25104, -929417370 - -26869, (int) urlSourceKey), e);
                                                          }
                                                        } catch (Throwable thrown) {
                                                          throw rethrow(thrown);
                                                        }
                                                      });
                                                      Method executeMethod = ReflectCache.find(353443863956319147L, browseKey);
                                                      try {
                                                        executeMethod.invoke(appExecutorService, executeArgs);
                                                      } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                      }
                                                    } catch (Throwable thrown) {
                                                      throw rethrow(thrown);
                                                    }
                                                  });

    ActionLink collectUsageLink = new ActionLink(IdeBundle.message(decode(1420667730 - 12424, -1420667730 - -(char) -32712, (int) key), new Object[0]),
                                                 (event) -> BrowserUtil.browse(decode(1688836950 + (char) -2390, -1688968020 - -(char) -6507,
                                                                                      (int) 117023285009116L)));

    JLabel preparingUIProgress = new JLabel(IdeBundle.message(decode(1420667730 - 12423, -1420667730 - -25006, (int) key), new Object[0]),
                                         AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);

    ActionLink openSIHEPage = new ActionLink(IdeBundle.message(decode(1420667730 - 12426, 1420667730 - (char) -26442, (int) key), new Object[0]),
                                            (it) -> {
                                              long openPageKey = 101424709477229L;
                                              long availableKey = openPageKey ^ 0x5a370b54081dL;
                                              long cancelKey = openPageKey ^ 0x66e71083e5f4L;
                                              long openKey = openPageKey ^ 0xb6a8784c472L;
                                              String flag = LoginState.flag();
                                              if (flag != null) {
                                                if (isAvailable(availableKey, this.loginTask)) {
                                                  this.loginTask.cancel(cancelKey);
                                                }
                                                UsageTracker.getInstance().reset();
                                              }
                                              this.service.open(openKey, true, null);
                                            });

    // Configure the progress panel, hidden at first
    Box preparingUIPanel = Box.createHorizontalBox();
    preparingUIPanel.add(preparingUIProgress);
    preparingUIPanel.add(Box.createHorizontalStrut(5));
    preparingUIPanel.add(openSIHEPage);
    preparingUIPanel.setVisible(false);

    // Listener that controls the progress panel
    this.service.register((char) registerChar, new BoxListener(this, preparingUIPanel), (short) registerShort, registerInt);

    // Configure account information panel
    Box accountInfoPanel = Box.createHorizontalBox();
    accountInfoPanel.add(accountLabel);
    accountInfoPanel.add(Box.createHorizontalStrut(5));
    accountInfoPanel.add(switchAccountLink);
    accountInfoPanel.setBorder(JBUI.Borders.empty());

    // Add components to the main footer panel
    panel.add(Box.createHorizontalGlue(), gridBag.nextLine().next()); // Left glue
    panel.add(accountPanel, gridBag.next().insets(JBUI.insetsTop(32))); // Account panel
    panel.add(Box.createHorizontalGlue(), gridBag.next()); // Right glue
    panel.add(accountInfoPanel, gridBag.nextLine().next().coverLine(3).insetTop(22)); // Account info panel
    panel.add(preparingUIPanel, gridBag.nextLine().next().coverLine(3).insetTop(25)); // Progress panel
    panel.add(Box.createVerticalGlue(), gridBag.nextLine().next().coverLine(3).weighty(1.0)); // Bottom glue
    panel.add(collectUsageLink, gridBag.nextLine().next().coverLine(3).insetBottom(16)); // Bottom link

    return panel;
  }

  private static boolean isAvailable(long key, Availability availability) {
    long checkKey = key ^ 0x2070a1225ceL;
    String flag = LoginState.flag();
    if (flag == null) {
      return availability.check(checkKey);
    }
    return availability != null && !availability.check(checkKey);
  }

  private @NotNull JComponent createAccountPanel(long key) {
    long buttonKey = key ^ 0x4daf15f5fdf6L;
    long loadKey = key ^ 0x33e24f38ad9fL;
    int loadChar = (int) (loadKey >>> 48);
    int loadShort = (int) (loadKey << 16 >>> 48);
    int loadInt = (int) (loadKey << 32 >>> 32);
    JPanel accountPanel = new JPanel(new GridBagLayout());
    accountPanel.setOpaque(false);
    accountPanel.setBorder(JBUI.Borders.empty());

    // Initialize GridBag for layout management
    GridBag gridBag = new GridBag()
      .setDefaultWeightX(1.0)
      .setDefaultFill(GridBagConstraints.HORIZONTAL)
      .setDefaultPaddingX(0)
      .setDefaultInsets(JBUI.emptyInsets());

    // Create and configure the button used without a specific account
    JButton oauthButton = UiFactory.createButton(buttonKey,
                                                   IdeBundle.message(decode(264499260 + (char) -16682, 264499260 + (char) -1556, (int) key), new Object[0]),
                                                   (it) -> this.onAccountSelected(0xee469b23b83L ^ 0x2f34e5aa0b62L, null, it));

    oauthButton.setPreferredSize(new JBDimension(230, 38));
    oauthButton.setMinimumSize(new JBDimension(230, 38));

    // Add the button to the panel
    accountPanel.add(oauthButton, gridBag.nextLine().next());

    // Load accounts and configure the UI
    this.loadAccounts((char) loadChar, (short) loadShort, loadInt, (Consumer<List>) list -> {
      try {
        long listKey = 120742549978706L;
        long separatorKey = listKey ^ 0x76966a245d1cL;
        int separatorChar = (int) (separatorKey >>> 48);
        int separatorShort = (int) (separatorKey << 16 >>> 48);
        int separatorInt = (int) (separatorKey << 32 >>> 32);
        // Check whether the list of accounts is empty
        Object[] emptyArgs = ReflectCache.noArgs();
        Method emptyCheck = ReflectCache.find(-139451728844910537L, listKey);
        boolean isEmpty;
        try {
          isEmpty = (Boolean) emptyCheck.invoke(list, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!isEmpty) {
          // Add a separator
          accountPanel.add(createSeparator((char) separatorChar, (short) separatorShort, separatorInt), gridBag.nextLine().next().insets(5, 0, 5, 0));

          // Create a horizontal box to hold account buttons
          Box accountBox = Box.createHorizontalBox();
          list.forEach((Consumer<Pair>) pair -> {
            String flag = LoginState.flag();
            if (flag == null) {
              return;
            }
            if (accountBox.getComponentCount() > 0) {
              // Add a glue component between account buttons
              accountBox.add(Box.createHorizontalGlue());
            }
            // Create an account button with the given account and image
            JComponent accountButton = this.createAccountButton((com.P.K.P.pluginlist.Account) pair.first, (Image) pair.second);

            accountBox.add(accountButton);
          });

          // Add the account box to the account panel
          accountPanel.add(accountBox, gridBag.nextLine().next());

          // Revalidate the panel to ensure layout updates
          this.revalidate();
        }
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    });

    return accountPanel;
  }

  private JComponent createAccountButton(com.P.K.P.pluginlist.Account account, Image image) {
    // Determine the icon to use for the button based on whether the image is null
    Icon icon;
    if (image != null) {
      icon = new ImageIcon(image);
    } else {
      icon = AllIcons.General.NotificationWarning;
    }
    javax.swing.Icon imageIcon = icon;

    // Create and configure the button
    JButton button = new JButton();
    button.setIcon(imageIcon);
    button.setOpaque(false);
    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    button.setContentAreaFilled(false);
    button.setBorderPainted(false);
    // Add an action listener to handle button clicks
    button.addActionListener(event -> this.onAccountSelected(0x7084ecbbd136L ^ 0x515460a3e1d7L, account, event));

    // Get the preferred size of the button and set a fixed width
    Dimension buttonSize = button.getPreferredSize();
    buttonSize.width = 30;
    button.setPreferredSize(buttonSize);
    return button;
  }

  private void loadAccounts(char keyChar, short keyShort, int keyInt, Consumer onLoaded) {
    try {
      long key = (long) keyChar << 48 | (long) keyShort << 48 >>> 16 | (long) keyInt << 32 >>> 32;
      // Obtain a future for the accounts list
      CompletableFuture future = this.service.future();

      // Apply a 5 second limit to the future
      Object[] timeoutArgs = ReflectCache.args(5000L, TimeUnit.MILLISECONDS);
      Method timeoutMethod = ReflectCache.find(-3878988395190158458L, key);
      Object limited;
      try {
        limited = timeoutMethod.invoke(future, timeoutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // On failure, fall back to a list provided by a static method
      Object[] fallbackArgs = ReflectCache.args((Function<Throwable, List>) error -> {
        try {
          long fallbackKey = 17436668772529L;
          Object[] emptyArgs = ReflectCache.noArgs();
          Method fallbackMethod = ReflectCache.find(-4572119304661786559L, fallbackKey);
          try {
            return (List) fallbackMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method fallbackMethod = ReflectCache.find(-3878747687521621833L, key);
      Object recovered;
      try {
        recovered = fallbackMethod.invoke(limited, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Map the accounts to pairs of account and icon on the application executor
      Object[] mapArgs = ReflectCache.args((Function<List, List>) accounts -> ContainerUtil.map(accounts,
          item -> createIconPair((com.P.K.P.pluginlist.Account) item)), AppExecutorUtil.getAppExecutorService());
      Method mapMethod = ReflectCache.find(-3878800508363316194L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(recovered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Handle the result on the EDT
      Object[] acceptArgs = ReflectCache.args(onLoaded, EdtExecutorService.getInstance());
      Method acceptMethod = ReflectCache.find(-3885485928728611431L, key);
      try {
        acceptMethod.invoke(mapped, acceptArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Image loadIcon(char keyChar, com.P.K.P.pluginlist.Account account, short keyShort, int keyInt) {
    try {
      long key = (long) keyChar << 48 | (long) keyShort << 48 >>> 16 | (long) keyInt << 32 >>> 32;
      String flag = LoginState.flag();
      boolean isDarcula = UIUtil.isUnderDarcula();
      String logoUrl;
      // The icon source differs for the dark theme
      if (isDarcula) {
        Object[] emptyArgs = ReflectCache.noArgs();
        Method urlMethod = ReflectCache.find(4297038952765200338L, key);
        try {
          logoUrl = (String) urlMethod.invoke(account, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] emptyArgs = ReflectCache.noArgs();
        Method urlMethod = ReflectCache.find(4297082173792981802L, key);
        try {
          logoUrl = (String) urlMethod.invoke(account, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        String svgData = logoUrl;
        if (flag != null) {
          if (!svgData.equals(decode(999408750 + 11950, -999408750 - 4207, (int) key))) {
            return SVGLoader.load(new URL(logoUrl), 1.0F);
          }
          svgData = decode(999408750 + 11951, 999408750 + 7532, (int) key);
        }
        return SVGLoader.load(new ByteArrayInputStream(svgData.getBytes(StandardCharsets.UTF_8)), 1.0F);
      } catch (IOException e) {
        LOG.warn(decode(999408750 + 11952, 999408750 - 1777, (int) key) + logoUrl, e);
      } catch (Exception e) {
        LOG.error(decode(999408750 + 11953, -999408750 - 13434, (int) key), e);
      }
      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void onAccountSelected(long key, com.P.K.P.pluginlist.Account account, ActionEvent actionEvent) {
    try {
      long selectKey = key ^ 0x203d3cf7a19L;
      long trackKey = key ^ 0xbd121c3f4e9L;
      int trackChar = (int) (trackKey >>> 48);
      int trackShort = (int) (trackKey << 16 >>> 48);
      int trackInt = (int) (trackKey << 32 >>> 32);
      String flag = LoginState.flag();
      // Select the specified account
      this.service.select(account, selectKey);
      String name;
      if (flag != null && account == null) {
        name = decode(1944554520 + 27687, -1944554520 - 25860, (int) key);
      } else {
        Object[] emptyArgs = ReflectCache.noArgs();
        Method nameMethod = ReflectCache.find(3519745138425580076L, key);
        try {
          name = (String) nameMethod.invoke(account, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String selectedAccount = name;
      // Log the account selection event
      UsageTracker.getInstance()
      .track(EventSource.LoginDialog, EventTarget.LoginDialog, (char) trackChar, (short) trackShort, selectedAccount, trackInt,
                 FusInputEvent.from(actionEvent));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JComponent createSeparator(char keyChar, short keyShort, int keyInt) {
    long key = (long) keyChar << 48 | (long) keyShort << 48 >>> 16 | (long) keyInt << 32 >>> 32;
    SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decode(85457640 - (char) -28841, 85457640 - (char) -11780, (int) key), new Object[0]));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());
    return separator;
  }

  private void showTooltip(@NotNull @Nls String message, @NotNull JComponent targetComponent) {
    JPanel messagePanel = new JPanel();
    messagePanel.add(new JLabel(message));
    // Set background color and border for the tooltip
    messagePanel.setBackground(JBColor.background());
    messagePanel.setBorder(JBUI.Borders.customLine(JBColor.gray));
    // Create the popup for the tooltip
    Popup popup = createPopup(targetComponent, messagePanel);
    popup.show();
    // Schedule the popup to be hidden after 3000 milliseconds
    new Alarm(this).addRequest(() -> popup.hide(), 3000);
  }

  private static Popup createPopup(JComponent anchorComponent, JComponent messagePanel) {

    // Calculate the position for the popup
    Dimension preferredSize = messagePanel.getPreferredSize();
    int popupPositionX = anchorComponent.getSize().width / 2 - preferredSize.width / 2;
    int popupPositionY = -preferredSize.height - 5;
    Point popupPoint = new Point(popupPositionX, popupPositionY);
    // Convert the point to screen coordinates
    SwingUtilities.convertPointToScreen(popupPoint, anchorComponent);
    // Get the shared instance of PopupFactory and create the popup
    return PopupFactory.getSharedInstance().getPopup(anchorComponent, messagePanel, popupPoint.x, popupPoint.y);
  }

  private static Pair createIconPair(com.P.K.P.pluginlist.Account account) {
    long key = 0x607e90a0ff42L ^ 0x46b254cec484L;
    Image image = loadIcon((char) (key >>> 48), account, (short) (key << 16 >>> 48), (int) (key << 32 >>> 32));
    return new Pair(account, image);
  }

  // Decodes and caches a string from the table; the slot and keys come from the call arguments
  private static String decode(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffc8ca) & 0xffff;
    if (decodedCache[slot] == null && strings[slot] != null) {
      char[] chars = strings[slot].toCharArray();
      int shiftAmount;
      switch (chars[0] & 255) {
        case 0:
          shiftAmount = 110;
          break;
        case 1:
          shiftAmount = 126;
          break;
        case 2:
          shiftAmount = 200;
          break;
        case 3:
          shiftAmount = 118;
          break;
        case 4:
          shiftAmount = 232;
          break;
        case 5:
          shiftAmount = 20;
          break;
        case 6:
          shiftAmount = 102;
          break;
        case 7:
          shiftAmount = 148;
          break;
        case 8:
          shiftAmount = 55;
          break;
        case 9:
          shiftAmount = 127;
          break;
        case 10:
          shiftAmount = 93;
          break;
        case 11:
          shiftAmount = 223;
          break;
        case 12:
          shiftAmount = 61;
          break;
        case 13:
          shiftAmount = 191;
          break;
        case 14:
          shiftAmount = 36;
          break;
        case 15:
          shiftAmount = 88;
          break;
        case 16:
          shiftAmount = 209;
          break;
        case 17:
          shiftAmount = 27;
          break;
        case 18:
          shiftAmount = 38;
          break;
        case 19:
          shiftAmount = 13;
          break;
        case 20:
          shiftAmount = 22;
          break;
        case 21:
          shiftAmount = 113;
          break;
        case 22:
          shiftAmount = 31;
          break;
        case 23:
          shiftAmount = 100;
          break;
        case 24:
          shiftAmount = 230;
          break;
        case 25:
          shiftAmount = 244;
          break;
        case 26:
          shiftAmount = 108;
          break;
        case 27:
          shiftAmount = 138;
          break;
        case 28:
          shiftAmount = 168;
          break;
        case 29:
          shiftAmount = 54;
          break;
        case 30:
          shiftAmount = 255;
          break;
        case 31:
          shiftAmount = 47;
          break;
        case 32:
          shiftAmount = 164;
          break;
        case 33:
          shiftAmount = 250;
          break;
        case 34:
          shiftAmount = 140;
          break;
        case 35:
          shiftAmount = 153;
          break;
        case 36:
          shiftAmount = 1;
          break;
        case 37:
          shiftAmount = 104;
          break;
        case 38:
          shiftAmount = 249;
          break;
        case 39:
          shiftAmount = 50;
          break;
        case 40:
          shiftAmount = 235;
          break;
        case 41:
          shiftAmount = 46;
          break;
        case 42:
          shiftAmount = 248;
          break;
        case 43:
          shiftAmount = 152;
          break;
        case 44:
          shiftAmount = 80;
          break;
        case 45:
          shiftAmount = 40;
          break;
        case 46:
          shiftAmount = 109;
          break;
        case 47:
          shiftAmount = 137;
          break;
        case 48:
          shiftAmount = 95;
          break;
        case 49:
          shiftAmount = 210;
          break;
        case 50:
          shiftAmount = 81;
          break;
        case 51:
          shiftAmount = 144;
          break;
        case 52:
          shiftAmount = 227;
          break;
        case 53:
          shiftAmount = 69;
          break;
        case 54:
          shiftAmount = 151;
          break;
        case 55:
          shiftAmount = 199;
          break;
        case 56:
          shiftAmount = 106;
          break;
        case 57:
          shiftAmount = 243;
          break;
        case 58:
          shiftAmount = 141;
          break;
        case 59:
          shiftAmount = 142;
          break;
        case 60:
          shiftAmount = 185;
          break;
        case 61:
          shiftAmount = 97;
          break;
        case 62:
          shiftAmount = 85;
          break;
        case 63:
          shiftAmount = 172;
          break;
        case 64:
          shiftAmount = 79;
          break;
        case 65:
          shiftAmount = 6;
          break;
        case 66:
          shiftAmount = 187;
          break;
        case 67:
          shiftAmount = 224;
          break;
        case 68:
          shiftAmount = 125;
          break;
        case 69:
          shiftAmount = 91;
          break;
        case 70:
          shiftAmount = 39;
          break;
        case 71:
          shiftAmount = 170;
          break;
        case 72:
          shiftAmount = 51;
          break;
        case 73:
          shiftAmount = 2;
          break;
        case 74:
          shiftAmount = 166;
          break;
        case 75:
          shiftAmount = 189;
          break;
        case 76:
          shiftAmount = 213;
          break;
        case 77:
          shiftAmount = 254;
          break;
        case 78:
          shiftAmount = 195;
          break;
        case 79:
          shiftAmount = 251;
          break;
        case 80:
          shiftAmount = 45;
          break;
        case 81:
          shiftAmount = 212;
          break;
        case 82:
          shiftAmount = 89;
          break;
        case 83:
          shiftAmount = 117;
          break;
        case 84:
          shiftAmount = 57;
          break;
        case 85:
          shiftAmount = 215;
          break;
        case 86:
          shiftAmount = 116;
          break;
        case 87:
          shiftAmount = 86;
          break;
        case 88:
          shiftAmount = 114;
          break;
        case 89:
          shiftAmount = 32;
          break;
        case 90:
          shiftAmount = 218;
          break;
        case 91:
          shiftAmount = 53;
          break;
        case 92:
          shiftAmount = 49;
          break;
        case 93:
          shiftAmount = 197;
          break;
        case 94:
          shiftAmount = 26;
          break;
        case 95:
          shiftAmount = 33;
          break;
        case 96:
          shiftAmount = 180;
          break;
        case 97:
          shiftAmount = 220;
          break;
        case 98:
          shiftAmount = 165;
          break;
        case 99:
          shiftAmount = 67;
          break;
        case 100:
          shiftAmount = 175;
          break;
        case 101:
          shiftAmount = 146;
          break;
        case 102:
          shiftAmount = 156;
          break;
        case 103:
          shiftAmount = 178;
          break;
        case 104:
          shiftAmount = 94;
          break;
        case 105:
          shiftAmount = 158;
          break;
        case 106:
          shiftAmount = 87;
          break;
        case 107:
          shiftAmount = 207;
          break;
        case 108:
          shiftAmount = 143;
          break;
        case 109:
          shiftAmount = 121;
          break;
        case 110:
          shiftAmount = 201;
          break;
        case 111:
          shiftAmount = 90;
          break;
        case 112:
          shiftAmount = 7;
          break;
        case 113:
          shiftAmount = 234;
          break;
        case 114:
          shiftAmount = 15;
          break;
        case 115:
          shiftAmount = 217;
          break;
        case 116:
          shiftAmount = 16;
          break;
        case 117:
          shiftAmount = 169;
          break;
        case 118:
          shiftAmount = 242;
          break;
        case 119:
          shiftAmount = 205;
          break;
        case 120:
          shiftAmount = 202;
          break;
        case 121:
          shiftAmount = 229;
          break;
        case 122:
          shiftAmount = 0;
          break;
        case 123:
          shiftAmount = 73;
          break;
        case 124:
          shiftAmount = 129;
          break;
        case 125:
          shiftAmount = 192;
          break;
        case 126:
          shiftAmount = 238;
          break;
        case 127:
          shiftAmount = 4;
          break;
        case 128:
          shiftAmount = 154;
          break;
        case 129:
          shiftAmount = 77;
          break;
        case 130:
          shiftAmount = 167;
          break;
        case 131:
          shiftAmount = 75;
          break;
        case 132:
          shiftAmount = 155;
          break;
        case 133:
          shiftAmount = 225;
          break;
        case 134:
          shiftAmount = 130;
          break;
        case 135:
          shiftAmount = 204;
          break;
        case 136:
          shiftAmount = 24;
          break;
        case 137:
          shiftAmount = 222;
          break;
        case 138:
          shiftAmount = 70;
          break;
        case 139:
          shiftAmount = 14;
          break;
        case 140:
          shiftAmount = 96;
          break;
        case 141:
          shiftAmount = 163;
          break;
        case 142:
          shiftAmount = 83;
          break;
        case 143:
          shiftAmount = 131;
          break;
        case 144:
          shiftAmount = 21;
          break;
        case 145:
          shiftAmount = 120;
          break;
        case 146:
          shiftAmount = 186;
          break;
        case 147:
          shiftAmount = 228;
          break;
        case 148:
          shiftAmount = 66;
          break;
        case 149:
          shiftAmount = 176;
          break;
        case 150:
          shiftAmount = 123;
          break;
        case 151:
          shiftAmount = 245;
          break;
        case 152:
          shiftAmount = 240;
          break;
        case 153:
          shiftAmount = 184;
          break;
        case 154:
          shiftAmount = 221;
          break;
        case 155:
          shiftAmount = 203;
          break;
        case 156:
          shiftAmount = 56;
          break;
        case 157:
          shiftAmount = 247;
          break;
        case 158:
          shiftAmount = 231;
          break;
        case 159:
          shiftAmount = 107;
          break;
        case 160:
          shiftAmount = 72;
          break;
        case 161:
          shiftAmount = 101;
          break;
        case 162:
          shiftAmount = 112;
          break;
        case 163:
          shiftAmount = 105;
          break;
        case 164:
          shiftAmount = 182;
          break;
        case 165:
          shiftAmount = 103;
          break;
        case 166:
          shiftAmount = 122;
          break;
        case 167:
          shiftAmount = 211;
          break;
        case 168:
          shiftAmount = 78;
          break;
        case 169:
          shiftAmount = 23;
          break;
        case 170:
          shiftAmount = 190;
          break;
        case 171:
          shiftAmount = 206;
          break;
        case 172:
          shiftAmount = 84;
          break;
        case 173:
          shiftAmount = 183;
          break;
        case 174:
          shiftAmount = 171;
          break;
        case 175:
          shiftAmount = 64;
          break;
        case 176:
          shiftAmount = 219;
          break;
        case 177:
          shiftAmount = 74;
          break;
        case 178:
          shiftAmount = 193;
          break;
        case 179:
          shiftAmount = 82;
          break;
        case 180:
          shiftAmount = 198;
          break;
        case 181:
          shiftAmount = 161;
          break;
        case 182:
          shiftAmount = 136;
          break;
        case 183:
          shiftAmount = 159;
          break;
        case 184:
          shiftAmount = 3;
          break;
        case 185:
          shiftAmount = 115;
          break;
        case 186:
          shiftAmount = 188;
          break;
        case 187:
          shiftAmount = 157;
          break;
        case 188:
          shiftAmount = 119;
          break;
        case 189:
          shiftAmount = 98;
          break;
        case 190:
          shiftAmount = 41;
          break;
        case 191:
          shiftAmount = 60;
          break;
        case 192:
          shiftAmount = 18;
          break;
        case 193:
          shiftAmount = 48;
          break;
        case 194:
          shiftAmount = 181;
          break;
        case 195:
          shiftAmount = 42;
          break;
        case 196:
          shiftAmount = 233;
          break;
        case 197:
          shiftAmount = 25;
          break;
        case 198:
          shiftAmount = 63;
          break;
        case 199:
          shiftAmount = 5;
          break;
        case 200:
          shiftAmount = 174;
          break;
        case 201:
          shiftAmount = 30;
          break;
        case 202:
          shiftAmount = 194;
          break;
        case 203:
          shiftAmount = 147;
          break;
        case 204:
          shiftAmount = 111;
          break;
        case 205:
          shiftAmount = 34;
          break;
        case 206:
          shiftAmount = 145;
          break;
        case 207:
          shiftAmount = 253;
          break;
        case 208:
          shiftAmount = 124;
          break;
        case 209:
          shiftAmount = 216;
          break;
        case 210:
          shiftAmount = 128;
          break;
        case 211:
          shiftAmount = 10;
          break;
        case 212:
          shiftAmount = 62;
          break;
        case 213:
          shiftAmount = 149;
          break;
        case 214:
          shiftAmount = 150;
          break;
        case 215:
          shiftAmount = 65;
          break;
        case 216:
          shiftAmount = 241;
          break;
        case 217:
          shiftAmount = 52;
          break;
        case 218:
          shiftAmount = 173;
          break;
        case 219:
          shiftAmount = 214;
          break;
        case 220:
          shiftAmount = 68;
          break;
        case 221:
          shiftAmount = 132;
          break;
        case 222:
          shiftAmount = 177;
          break;
        case 223:
          shiftAmount = 58;
          break;
        case 224:
          shiftAmount = 11;
          break;
        case 225:
          shiftAmount = 35;
          break;
        case 226:
          shiftAmount = 239;
          break;
        case 227:
          shiftAmount = 92;
          break;
        case 228:
          shiftAmount = 160;
          break;
        case 229:
          shiftAmount = 17;
          break;
        case 230:
          shiftAmount = 19;
          break;
        case 231:
          shiftAmount = 133;
          break;
        case 232:
          shiftAmount = 12;
          break;
        case 233:
          shiftAmount = 71;
          break;
        case 234:
          shiftAmount = 179;
          break;
        case 235:
          shiftAmount = 236;
          break;
        case 236:
          shiftAmount = 9;
          break;
        case 237:
          shiftAmount = 135;
          break;
        case 238:
          shiftAmount = 139;
          break;
        case 239:
          shiftAmount = 226;
          break;
        case 240:
          shiftAmount = 8;
          break;
        case 241:
          shiftAmount = 237;
          break;
        case 242:
          shiftAmount = 44;
          break;
        case 243:
          shiftAmount = 246;
          break;
        case 244:
          shiftAmount = 59;
          break;
        case 245:
          shiftAmount = 99;
          break;
        case 246:
          shiftAmount = 37;
          break;
        case 247:
          shiftAmount = 28;
          break;
        case 248:
          shiftAmount = 162;
          break;
        case 249:
          shiftAmount = 29;
          break;
        case 250:
          shiftAmount = 252;
          break;
        case 251:
          shiftAmount = 196;
          break;
        case 252:
          shiftAmount = 76;
          break;
        case 253:
          shiftAmount = 43;
          break;
        case 254:
          shiftAmount = 208;
          break;
        default:
          shiftAmount = 134;
      }

      int xor = seed ^ key;
      int keyPart1 = (xor & 255) - shiftAmount;
      if (keyPart1 < 0) {
        keyPart1 += 256;
      }

      int keyPart2 = ((xor & '\uffff') >>> 8) - shiftAmount;
      if (keyPart2 < 0) {
        keyPart2 += 256;
      }

      // Even and odd positions use separate rolling keys fed by the decoded chars
      for (int i = 0; i < chars.length; ++i) {
        switch (i % 2) {
          case 0:
            chars[i] = (char) (chars[i] ^ keyPart1);
            keyPart1 = ((keyPart1 >>> 3 | keyPart1 << 5) ^ chars[i]) & 255;
            break;
          default:
            chars[i] = (char) (chars[i] ^ keyPart2);
            keyPart2 = ((keyPart2 >>> 3 | keyPart2 << 5) ^ chars[i]) & 255;
        }
      }

      decodedCache[slot] = (new String(chars).intern());
    }

    return decodedCache[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
