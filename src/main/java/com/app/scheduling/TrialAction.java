package com.app.scheduling;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * The start-trial dialog's Start-trial button: asks for the trial. The dialog tells it what to run as the request
 * starts and once it has ended ({@link #setSteps}).
 */
public class TrialAction extends AbstractAction {
  final TrialActivator activator;
  private Runnable back = () -> {};
  private Runnable later = () -> {};

  TrialAction(TrialActivator activator, String name) {
    super(name);
    this.activator = activator;
  }

  /** {@code back} runs as the request starts, {@code later} once it has ended, both on the event thread. */
  public void setSteps(Runnable back, Runnable later) {
    this.back = back;
    this.later = later;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    activator.startTrial(back, later, 0x5a17c03e91b4L);
  }
}
