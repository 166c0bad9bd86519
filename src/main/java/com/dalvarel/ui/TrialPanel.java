/*
 * Builds a trial page over a SessionReader. The constructor lays out the period label, the notice
 * check boxes, the Start button with its spinner, and the error label. It then subscribes each of
 * them to one of the reader's values under VIEW_KEY, so the page changes only in reaction to the
 * reader. Two flags, enabled from ready and running from the status, both feed update(), which
 * sets the button and the spinner together. A press calls flushAsync, and its outcome comes back
 * through the status and error subscriptions.
 */
package com.dalvarel.ui;

import com.app.scheduling.Keys;
import com.app.scheduling.Notice;
import com.app.scheduling.SessionReader;
import com.app.scheduling.Status;
import com.plugin.startup.Messages2;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A product's trial page: the subscription notices as check boxes, the trial's length, and the Start-trial button
 * with the request's failure. A press while a request runs is refused. Create it on the event thread.
 */
public class TrialPanel extends JPanel {
  private static final long VIEW_KEY = 0L;
  private final SessionReader tips;
  private final JPanel notices = new JPanel(new GridLayout(0, 1));
  private final Map<JCheckBox, String> boxes = new IdentityHashMap<>();
  private final JLabel period = new JLabel();
  private final JButton start = new JButton(Messages2.message("license.trial.start"));
  private final JProgressBar progress = new JProgressBar();
  private final JLabel error = new JLabel();
  private boolean enabled;
  private boolean running;

  /** {@code onResult} runs on the event thread when a request has brought a result. */
  public TrialPanel(SessionReader tips, Runnable onResult) {
    super(new BorderLayout());
    this.tips = tips;
    progress.setIndeterminate(true);
    error.setForeground(Color.RED);
    start.addActionListener(event -> startTrial());
    JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 0));
    row.add(start);
    row.add(progress);
    JPanel bottom = new JPanel(new BorderLayout(0, 8));
    bottom.add(row, BorderLayout.NORTH);
    bottom.add(error, BorderLayout.CENTER);
    JPanel content = new JPanel(new BorderLayout(0, 8));
    content.add(period, BorderLayout.NORTH);
    content.add(notices, BorderLayout.CENTER);
    content.add(bottom, BorderLayout.SOUTH);
    add(content, BorderLayout.NORTH);

    tips.subscribe(SessionReader.entries, this::showNotices, VIEW_KEY);
    tips.subscribe(SessionReader.count,
        days -> period.setText(days == null ? "" : Messages2.message("license.trial.period") + " " + days), VIEW_KEY);
    // Readiness and loading arrive from separate subscriptions, so each is kept in its own flag
    // and update() combines the latest of both.
    tips.subscribe(SessionReader.ready, ready -> {
      enabled = Boolean.TRUE.equals(ready);
      update();
    }, VIEW_KEY);
    tips.subscribe(Keys.STATUS, (Status status) -> {
      running = status != null && status.isLoading();
      update();
      // onResult runs only for a finished status that carries a result; a finished status without
      // one runs nothing.
      if (status != null && !status.isLoading() && status.getResult() != null) {
        onResult.run();
      }
    }, VIEW_KEY);
    tips.subscribe(Keys.ERROR, problem -> error.setText(problem == null ? "" : problem.getMessage()), VIEW_KEY);
    // Applies the flags once after all the subscriptions are in place; if none has fired yet,
    // enabled is false and the button starts disabled.
    update();
  }

  private void startTrial() {
    // The running flag refuses a second press while a request is under way.
    if (running) {
      return;
    }
    error.setText("");
    try {
      // An IllegalStateException thrown at once is shown in the error label; problems reported
      // later arrive through the ERROR subscription.
      tips.flushAsync();
    } catch (IllegalStateException e) {
      error.setText(LicensePage.describe(e));
    }
  }

  private void showNotices(List<Notice> offered) {
    notices.removeAll();
    boxes.clear();
    // A null list, or a reader that is not ready, leaves the panel empty even if notices are
    // offered.
    if (offered != null && tips.isReady()) {
      for (Notice notice : offered) {
        JCheckBox box = new JCheckBox(notice.getTitle(), tips.hasEntry(VIEW_KEY, notice.getKey()));
        box.addActionListener(event -> {
          tips.setEntry(VIEW_KEY, notice.getKey(), box.isSelected());
          // After each toggle every box is read back from the reader, so all of them show its
          // entries and not just the clicked one.
          boxes.forEach((other, key) -> other.setSelected(tips.hasEntry(VIEW_KEY, key)));
        });
        boxes.put(box, notice.getKey());
        notices.add(box);
      }
    }
    // Boxes were removed and added on a panel that may already be shown, so it must lay itself out
    // and paint again.
    notices.revalidate();
    notices.repaint();
  }

  private void update() {
    start.setEnabled(enabled && !running);
    progress.setVisible(running);
  }
}
