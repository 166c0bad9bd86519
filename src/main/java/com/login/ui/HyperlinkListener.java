package com.login.ui;

import com.intellij.ide.BrowserUtil;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

/** Opens the links of the code form's instructions in the browser. */
final class HyperlinkListener implements javax.swing.event.HyperlinkListener {
  HyperlinkListener(LoginPanel panel, JEditorPane instructions) {}

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      BrowserUtil.browse(event.getDescription());
    }
  }
}
