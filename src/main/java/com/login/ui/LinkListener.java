package com.login.ui;

import com.intellij.ui.components.ActionLink;

/** Shows the sign-in panel's header cancel link while a login waits for its code. */
final class LinkListener implements LoginObserver {
  private final ActionLink link;

  LinkListener(LoginPanel panel, ActionLink link) {
    this.link = link;
  }

  @Override
  public void connectionChanged(Connection connection) {
    AsyncTask step = connection.codeStep();
    link.setVisible(step != null && !step.check(0L));
  }
}
