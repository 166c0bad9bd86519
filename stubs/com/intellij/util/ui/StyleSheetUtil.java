// Stand-in for the host platform's StyleSheetUtil: style sheets for HTML panes.
package com.intellij.util.ui;

import javax.swing.text.html.StyleSheet;

public final class StyleSheetUtil {
  private StyleSheetUtil() {}

  public static StyleSheet getDefaultStyleSheet() {
    return new StyleSheet();
  }

  /** The sheet of the CSS rules; an empty one for no text. */
  public static StyleSheet loadStyleSheet(String css) {
    StyleSheet sheet = new StyleSheet();
    if (css != null) {
      sheet.addRule(css);
    }
    return sheet;
  }
}
