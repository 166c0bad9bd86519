// Stand-in for the host platform's SwingHelper: an HTML viewer (read-only, transparent, links open in the browser).
package com.intellij.util.ui;

import com.intellij.ui.BrowserHyperlinkListener;
import javax.swing.JEditorPane;

public final class SwingHelper {
  private SwingHelper() {}

  public static final class HtmlViewerBuilder {
    public JEditorPane create() {
      JEditorPane viewer = new JEditorPane("text/html", "");
      viewer.setEditable(false);
      viewer.setOpaque(false);
      viewer.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
      viewer.addHyperlinkListener(BrowserHyperlinkListener.INSTANCE);
      return viewer;
    }
  }
}
