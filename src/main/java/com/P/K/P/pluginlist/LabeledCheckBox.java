package com.P.K.P.pluginlist;

import com.intellij.ide.BrowserUtil;
import com.intellij.ui.components.ActionLink;

/** A link that opens its address in the browser. */
public class LabeledCheckBox extends ActionLink {
  public LabeledCheckBox(String text, char keyHigh, short keyMid, int keyLow, String url) {
    super(text, event -> BrowserUtil.browse(url));
  }
}
