// Stand-in for the host platform's ScaleContext: the screen scale, always 1 here.
package com.intellij.ui.scale;

public final class ScaleContext {
  private ScaleContext() {}

  public static ScaleContext create() {
    return new ScaleContext();
  }
}
