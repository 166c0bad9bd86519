package com.login.ui;

import javax.swing.Box;

/** Shows the sign-in panel's progress row while a login is being started. */
final class BoxListener implements LoginObserver {
  private final Box box;

  BoxListener(LoginPanel panel, Box box) {
    this.box = box;
  }

  @Override
  public void connectionChanged(Connection connection) {
    LoginTask task = connection.loginTask();
    box.setVisible(task != null && !task.check(0L));
  }
}
