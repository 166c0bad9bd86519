// Stand-in for the host platform's HTMLEditorKitBuilder: an HTML editor kit with Swing's default style sheet and,
// if one is given, its own.
package com.intellij.util.ui;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public final class HTMLEditorKitBuilder {
  private StyleSheet styleSheet;

  public HTMLEditorKitBuilder withStyleSheet(StyleSheet styleSheet) {
    this.styleSheet = styleSheet;
    return this;
  }

  public HTMLEditorKit build() {
    StyleSheet sheet = new StyleSheet();
    sheet.addStyleSheet(new HTMLEditorKit().getStyleSheet());
    if (styleSheet != null) {
      sheet.addStyleSheet(styleSheet);
    }
    return new HTMLEditorKit() {
      @Override
      public StyleSheet getStyleSheet() {
        return sheet;
      }
    };
  }
}
