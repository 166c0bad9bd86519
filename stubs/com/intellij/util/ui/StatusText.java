// Stand-in for the host platform's StatusText: the text that a component shows while it has nothing else.
package com.intellij.util.ui;

public class StatusText {
  private String text;

  public String getText() {
    return text;
  }

  public StatusText setText(String text) {
    this.text = text;
    return this;
  }
}
