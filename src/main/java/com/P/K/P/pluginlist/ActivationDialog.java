package com.P.K.P.pluginlist;

import com.P.K.P.eventlog.EventRecorder;
import com.app.scheduling.TrialAction;
import com.app.scheduling.TrialActivator;
import com.intellij.openapi.ui.DialogWrapper;
import com.plugin.startup.Messages2;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The start-trial dialog: the buttons of its {@link TrialActivator} (free usage, buy, start trial), the failure of
 * the last trial request, a link to the proxy settings and, once closed, the option chosen ({@link #getResult()}).
 */
public class ActivationDialog extends DialogWrapper {
  private static final long ACTIONS_KEY = 0x5c0e9d3047b5L;
  private static final long PROXY_KEY = 0x31a6e2f0c85dL;
  private final TrialActivator activator;
  // A blank keeps the failure's line in the dialog's height.
  private final JLabel error = new JLabel(" ");
  private final CardLayout steps = new CardLayout();
  private final JPanel stepPanel = new JPanel(steps);
  private final JButton proxy = new JButton(Messages2.message("license.trial.proxy"));

  public ActivationDialog(LicenseContext context) {
    super(true);
    activator = new TrialActivator(context, new EventRecorder(), () -> close(OK_EXIT_CODE));
    activator.addListener((Consumer<String>) this::showError, 0L);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    for (Object item : (List<?>) activator.createActions(
        (char) (ACTIONS_KEY >>> 48), (short) (ACTIONS_KEY << 16 >>> 48), (int) ACTIONS_KEY)) {
      Action action = (Action) item;
      if (action instanceof TrialAction) {
        ((TrialAction) action).setSteps(this::showProgress, () -> steps.show(stepPanel, "buttons"));
      }
      // The button reads only the action's name: the action may hold a property without a name.
      JButton button = new JButton((String) action.getValue(Action.NAME));
      button.addActionListener(action);
      buttons.add(button);
    }
    JProgressBar progress = new JProgressBar();
    progress.setIndeterminate(true);
    JPanel progressPanel = new JPanel(new BorderLayout());
    progressPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    progressPanel.add(progress, BorderLayout.CENTER);
    stepPanel.add(buttons, "buttons");
    stepPanel.add(progressPanel, "progress");
    proxy.setBorderPainted(false);
    proxy.setContentAreaFilled(false);
    proxy.setFocusPainted(false);
    proxy.setForeground(Color.BLUE);
    proxy.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    proxy.addActionListener(event -> activator.configureProxy(proxy, PROXY_KEY));
    error.setForeground(Color.RED);
    setTitle(activator.getFullApplicationName());
    init();
  }

  /** The activator's actions are the dialog's buttons. */
  @Override
  protected Action[] createActions() {
    return new Action[0];
  }

  @Override
  protected JComponent createCenterPanel() {
    JLabel name = new JLabel(activator.getFullApplicationName());
    name.setFont(name.getFont().deriveFont(Font.BOLD, name.getFont().getSize2D() * 1.5f));
    JPanel south = new JPanel(new BorderLayout());
    south.add(proxy, BorderLayout.WEST);
    south.add(stepPanel, BorderLayout.EAST);
    JPanel panel = new JPanel(new BorderLayout(0, 12));
    panel.setBorder(BorderFactory.createEmptyBorder(16, 16, 8, 16));
    panel.add(name, BorderLayout.NORTH);
    panel.add(error, BorderLayout.CENTER);
    panel.add(south, BorderLayout.SOUTH);
    return panel;
  }

  public void showDialog() {
    show();
  }

  /** The option chosen: free usage, or null when the dialog was closed otherwise. */
  public ActivationResult getResult() {
    return activator.getTrialInfo();
  }

  private void showProgress() {
    error.setText(" ");
    steps.show(stepPanel, "progress");
  }

  /** A failure's text; a failure without one still shows that the request failed. */
  private void showError(String message) {
    error.setText(message == null || message.isBlank() ? Messages2.message("license.trial.failed") : message);
  }
}
